/*
 * Transfers points to another user identified by a phone number. A back button returns to Wallet
 * with CLEAR_TOP. The submit button checks the phone and amount fields in turn and reads the
 * minimum and maximum allowed amounts from the values stored under MT and MAT. Only then does it
 * send a TRANSFER request through Retrofit, carrying the saved token and username, the two field
 * values and the subdomain string. The server's message is shown as a toast, and a successful
 * transfer restarts this activity from its own intent.
 */
package com.torlaza.indiadials;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torlaza.indiadials.api.RetrofitClient;
import com.torlaza.indiadials.api.api;
import com.torlaza.indiadials.model.RegistrationResponse;
import com.torlaza.indiadials.model.TransferSendData;
import com.torlaza.indiadials.storage.ShareprefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransferPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_point);

        ImageView back;

        back = findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Intent in = new Intent(TransferPoint.this,Wallet.class);
                // CLEAR_TOP finishes any activities above an existing Wallet in the task instead
                // of stacking a second Wallet on top.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);



            }
        });


        EditText phone,amount;
        Button btn;

        phone = findViewById(R.id.name);
        amount = findViewById(R.id.email);
        btn =findViewById(R.id.submit);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checks run in order and stop at the first failure, each with its own toast.
                if(phone.getText().toString().isEmpty())
                {

                    Toast.makeText(TransferPoint.this, "Fill Phone Number", Toast.LENGTH_SHORT).show();
                    return;

                }

                // Only the length decides here: any entry of exactly 10 characters passes this
                // check.
                if(phone.getText().toString().length()!=10)
                {

                    Toast.makeText(TransferPoint.this, "Invaild Phone Number", Toast.LENGTH_SHORT).show();
                    return;

                }

                if(amount.getText().toString().isEmpty())
                {
                    Toast.makeText(TransferPoint.this, "Fill Point / Amount", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Both limits are parsed from stored strings on every tap and are inclusive. For
                // example, with MT 100 and MAT 5000, the values 100 and 5000 pass while 99 and
                // 5001 are refused.
                Integer minimum = Integer.parseInt(ShareprefManager.getExamData("MT",TransferPoint.this));
                Integer maximum = Integer.parseInt(ShareprefManager.getExamData("MAT",TransferPoint.this));

                // Input that is not a whole number or does not fit in an int, such as "12.5", is
                // refused.
                int value;
                try {
                    value = Integer.parseInt(amount.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(TransferPoint.this, "Invalid Point / Amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(value<minimum) {

                    Toast.makeText(TransferPoint.this, "Minimum Transfer Amount  is "+ minimum + " Rs", Toast.LENGTH_SHORT).show();
                    return;

                }


                if(value>maximum)
                {
                    Toast.makeText(TransferPoint.this, "Maximum Transfer Amount  is "+ maximum + " Rs", Toast.LENGTH_SHORT).show();
                    return;
                }

                api api = RetrofitClient.getRetrofit().create(com.torlaza.indiadials.api.api.class);
                String  token = ShareprefManager.getExamData("TOKEN",TransferPoint.this);
                String  username = ShareprefManager.getExamData("USERNAME",TransferPoint.this);


                // The amount goes to the server as the raw field text, not the parsed int, so
                // "0500" is sent as typed even though it was checked as 500.
                Call<RegistrationResponse> call = api.TRANSFER(new TransferSendData(

                        token,
                        username,
                        phone.getText().toString(),
                        amount.getText().toString(),
                        getString(R.string.subdomain)
                ));



                call.enqueue(new Callback<RegistrationResponse>() {
                    @Override
                    public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {

                        // body() is null for non-2xx responses.
                        if(response.body() == null) {
                            Toast.makeText(TransferPoint.this, "Server Error !", Toast.LENGTH_SHORT).show();
                        }
                        else if(response.body().isStatus()) {
                            // On success the activity starts again from its own intent, giving a
                            // screen with fresh fields; this instance is not finished here.
                            Intent intent = new Intent(getIntent());
                            startActivity(intent);
                            Toast.makeText(TransferPoint.this,  response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                      else
                      {
                          // A false status still carries a server message, which is shown as it
                          // is.
                          Toast.makeText(TransferPoint.this,  response.body().getMessage(), Toast.LENGTH_SHORT).show();
                      }

                    }

                    @Override
                    public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                        // Transport failures show the throwable's own message.
                        Toast.makeText(TransferPoint.this,  t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });


            }
        });

    }
}
