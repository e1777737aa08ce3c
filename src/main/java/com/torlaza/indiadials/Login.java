/*
 * Signs the user in with a form POST of the typed mobile and password. On a reply with status
 * true, each entry of its data map is stored through ShareprefManager, and its questions go as a
 * string set into the same preferences file. Only then does Dashboard open and this screen finish.
 * An error status, a refusal or a failed call leaves the user here with a toast.
 */
package com.torlaza.indiadials;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torlaza.indiadials.api.RetrofitClient;
import com.torlaza.indiadials.api.api;
import com.torlaza.indiadials.model.LoginResponse;
import com.torlaza.indiadials.storage.ShareprefManager;

import java.util.HashSet;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The start: signs in with a phone number and password, stores what the backend answers and opens the dashboard. */
public class Login extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        EditText mobile = findViewById(R.id.mobile);
        EditText password = findViewById(R.id.password);

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built per click, so it reads the backend address set at that moment.
                api api = RetrofitClient.getRetrofit().create(com.torlaza.indiadials.api.api.class);
                api.LOGIN(mobile.getText().toString(), password.getText().toString()).enqueue(new Callback<LoginResponse>() {
                    @Override
                    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                        if (response.body() == null) {
                            Toast.makeText(Login.this, "Server Error !", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A refusal shows the backend's own message, e.g. for a wrong password.
                        if (!response.body().isStatus()) {
                            Toast.makeText(Login.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Each entry becomes its own key, read later by name such as TOKEN; a key
                        // sent again overwrites its old value.
                        for (Map.Entry<String, String> value : response.body().getData().entrySet()) {
                            ShareprefManager.setExamData(value.getKey(), value.getValue(), Login.this);
                        }
                        // Same file name and mode as ShareprefManager, so the set shares its file
                        // under the key questions; the HashSet drops duplicates and order.
                        getSharedPreferences(ShareprefManager.SHARED_PREF_NAME, MODE_PRIVATE).edit()
                                .putStringSet("questions", new HashSet<>(response.body().getQuestions())).apply();
                        startActivity(new Intent(Login.this, Dashboard.class));
                        // Removes Login from the back stack, so Back from the dashboard does not
                        // return here.
                        finish();
                    }

                    @Override
                    public void onFailure(Call<LoginResponse> call, Throwable t) {
                        Toast.makeText(Login.this, "No Internet !", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
