/*
 * Fills three lists from the backend and wires two buttons. onCreate builds the api proxy first.
 * Then show attaches each empty adapter and enqueues a DASHBOARD request with the stored TOKEN and
 * the list's para. The reply arrives on the main thread and reaches the adapter through its
 * set_list. A contact click opens the dialer, and open makes Wallet and Support reachable.
 */
package com.torlaza.indiadials;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaza.indiadials.Adapter.GReferal;
import com.torlaza.indiadials.Adapter.Referal;
import com.torlaza.indiadials.api.RetrofitClient;
import com.torlaza.indiadials.api.api;
import com.torlaza.indiadials.model.DashboardGame;
import com.torlaza.indiadials.storage.ShareprefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The two games lists and the contacts from the backend, and the way to Wallet and Support. */
public class Dashboard extends AppCompatActivity {
    /**
     * Must be set before show runs, since show uses it for every request.
     */
    private api api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        api = RetrofitClient.getRetrofit().create(com.torlaza.indiadials.api.api.class);

        // Adapters start empty so the lists show at once; each one's third argument equals the
        // para requested for it below.
        GReferal games = new GReferal(this, new ArrayList<>(), "1");
        GReferal games2 = new GReferal(this, new ArrayList<>(), "2");
        Referal contacts = new Referal(this, new ArrayList<>(), "contacts");
        contacts.setOnItemClickListener(new Referal.OnItemClickListener() {
            @Override
            public void onViewClick(String value, int type) {
                // ACTION_DIAL only fills in the number; the user still places the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value)));
            }
        });
        // The three requests answer in any order, and each reply fills only the adapter its method
        // reference names.
        show(R.id.games, games, "1", games::set_list);
        show(R.id.games2, games2, "2", games2::set_list);
        show(R.id.contacts, contacts, "contacts", contacts::set_list);

        open(R.id.wallet, Wallet.class);
        open(R.id.support, Support.class);
    }

    /** Shows adapter in the list, and hands it the backend's rows for para. */
    private void show(int list, RecyclerView.Adapter<?> adapter, String para, Consumer<List<DashboardGame>> setList) {
        RecyclerView view = findViewById(list);
        view.setLayoutManager(new LinearLayoutManager(this));
        view.setAdapter(adapter);
        api.DASHBOARD(ShareprefManager.getExamData("TOKEN", this), para).enqueue(new Callback<List<DashboardGame>>() {
            @Override
            public void onResponse(Call<List<DashboardGame>> call, Response<List<DashboardGame>> response) {
                // Retrofit leaves body() null on an HTTP error status, e.g. 401 for a token the
                // backend no longer knows, so the list then stays empty.
                if (response.body() == null) {
                    Toast.makeText(Dashboard.this, "Server Error !", Toast.LENGTH_SHORT).show();
                    return;
                }
                setList.accept(response.body());
            }

            @Override
            public void onFailure(Call<List<DashboardGame>> call, Throwable t) {
                // Reached on any failed or unreadable exchange, each shown with this same toast.
                Toast.makeText(Dashboard.this, "No Internet !", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void open(int button, Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashboard.this, screen));
            }
        });
    }
}
