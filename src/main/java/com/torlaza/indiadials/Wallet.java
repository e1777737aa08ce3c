/*
 * Shows the wallet: two buttons open the transfer and withdraw screens, and the history list is
 * filled once, from a HISTORY request with the stored TOKEN made in onCreate. The adapter is
 * attached empty and gets the rows when the reply arrives on the main thread. An error status or a
 * failed call only toasts, and the list stays empty.
 */
package com.torlaza.indiadials;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlaza.indiadials.Adapter.WalletHistoryAdapter;
import com.torlaza.indiadials.api.RetrofitClient;
import com.torlaza.indiadials.api.api;
import com.torlaza.indiadials.model.PaymentResponseData;
import com.torlaza.indiadials.storage.ShareprefManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Wallet extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        findViewById(R.id.transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Wallet.this, TransferPoint.class));
            }
        });
        findViewById(R.id.withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Wallet.this, WithdrawPoint.class));
            }
        });

        // Created before the request, whose callback captures it to fill it.
        WalletHistoryAdapter adapter = new WalletHistoryAdapter(this, new ArrayList<>());
        RecyclerView history = findViewById(R.id.history);
        history.setLayoutManager(new LinearLayoutManager(this));
        history.setAdapter(adapter);

        api api = RetrofitClient.getRetrofit().create(com.torlaza.indiadials.api.api.class);
        // Loaded only on creation, so a Wallet shown again without being recreated keeps its old
        // rows.
        api.HISTORY(ShareprefManager.getExamData("TOKEN", this)).enqueue(new Callback<List<PaymentResponseData>>() {
            @Override
            public void onResponse(Call<List<PaymentResponseData>> call, Response<List<PaymentResponseData>> response) {
                // An error status such as 401 for a token no longer known gives a null body.
                if (response.body() == null) {
                    Toast.makeText(Wallet.this, "Server Error !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Hands the rows to the adapter created above.
                adapter.set_list(response.body());
            }

            @Override
            public void onFailure(Call<List<PaymentResponseData>> call, Throwable t) {
                Toast.makeText(Wallet.this, "No Internet !", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
