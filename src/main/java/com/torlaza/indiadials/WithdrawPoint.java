/*
 * Requests a withdrawal of points, allowed only inside a daily time window. On submit it checks
 * the points field and compares the parsed value with the inclusive limits stored under MW and
 * MAW. It then compares the current hour and minute with the window stored under WOPEN and WCLOSE.
 * Inside the window it sends a SubscribeMembership request typed "withdraw", carrying the token
 * and username read in onCreate, the points text and the subdomain. The server's message is shown
 * as a toast and success restarts this activity; outside the window the user is told the opening
 * and closing times.
 */
package com.torlaza.indiadials;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.torlaza.indiadials.api.RetrofitClient;
import com.torlaza.indiadials.api.api;
import com.torlaza.indiadials.model.MembershipSendData;
import com.torlaza.indiadials.model.RegistrationResponse;
import com.torlaza.indiadials.storage.ShareprefManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawPoint extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_point);

        Button submit;
        submit = findViewById(R.id.submit);
         // The token and username are read once when the screen is created, and the click listener
         // uses these values for every submit.
         String token = ShareprefManager.getExamData("TOKEN",this);
        String username = ShareprefManager.getExamData("USERNAME",this);
        EditText points;
        points = findViewById(R.id.name);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                if(points.getText().toString().isEmpty())
                {

                    Toast.makeText(WithdrawPoint.this, "Fill Points", Toast.LENGTH_SHORT).show();
                    return;

                }

                // The limits are inclusive. For example, with MW 200 and MAW 10000, the values 200
                // and 10000 pass while 199 is refused.
                Integer minimum = Integer.parseInt(ShareprefManager.getExamData("MW",WithdrawPoint.this));
                Integer maximum = Integer.parseInt(ShareprefManager.getExamData("MAW",WithdrawPoint.this));

                int value;
                try {
                    value = Integer.parseInt(points.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(WithdrawPoint.this, "Invalid Points", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(value<minimum) {

                    Toast.makeText(WithdrawPoint.this, "Minimum Point Withdraw is "+ minimum + " Rs", Toast.LENGTH_SHORT).show();
                    return;

                }


                if(value>maximum)
                {
                    Toast.makeText(WithdrawPoint.this, "Maximum Point Withdraw is "+ maximum + " Rs", Toast.LENGTH_SHORT).show();
                    return;
                }



                String wopen = ShareprefManager.getExamData("WOPEN",WithdrawPoint.this);
                String wclose = ShareprefManager.getExamData("WCLOSE",WithdrawPoint.this);
                try {


                    // Both window ends and the current time go through the same HH:mm parser, so
                    // all three land on the same base day and compare by hour and minute only.
                    SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
                    Date open = parser.parse(wopen);
                    Date close = parser.parse(wclose);

                    Calendar rightNow = Calendar.getInstance();
                    //get current hour and minute
                    String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));
                    String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));
                    // Hour and minute are joined without zero padding, e.g. 9:05 becomes "9:5",
                    // and the HH:mm parser still reads it as 09:05.
                    Date userDate = parser.parse(Hr + ":"+ Mm) ;


                    // Both comparisons are strict, so the exact opening and closing minutes fall
                    // outside the window. With 10:00 to 18:00, the time 10:00 is refused, 10:01
                    // and 17:59 pass, and 18:00 is refused.
                    if(userDate.after(open) && userDate.before(close)) {


                        api api = RetrofitClient.getRetrofit().create(com.torlaza.indiadials.api.api.class);

                        MembershipSendData data;
                        // The two empty strings leave blank the fields between the points and the
                        // subdomain, and "withdraw" is passed as the request type.
                        data = new MembershipSendData(
                                token,
                                username,
                                points.getText().toString(),
                                "",
                                "",
                         getString(R.string.subdomain),
                                "withdraw"
                        );
                        Call<RegistrationResponse> call = api.SubscribeMembership(data);

                        call.enqueue(new Callback<RegistrationResponse>() {
                            @Override
                            public void onResponse(Call<RegistrationResponse> call, Response<RegistrationResponse> response) {
                                // body() is null on a non-2xx response.
                                if (response.body() == null) {
                                    Toast.makeText(WithdrawPoint.this, "Server Error !", Toast.LENGTH_SHORT).show();
                                }
                                else if (response.body().isStatus()) {

                                    Toast.makeText(WithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                    Intent in = new Intent(getIntent());
                                    // After the toast, the activity restarts from its own intent
                                    // with CLEAR_TOP, so a fresh form is shown after a successful
                                    // request.
                                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(in);


                                } else {

                                    Toast.makeText(WithdrawPoint.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();

                                }

                            }

                            @Override
                            public void onFailure(Call<RegistrationResponse> call, Throwable t) {
                                // Every transport failure shows the same "No Internet !" text,
                                // whatever the throwable.
                                Toast.makeText(WithdrawPoint.this, "No Internet !", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }


                    else {

                        // The message quotes the stored window strings exactly as saved.
                        Toast.makeText(WithdrawPoint.this, "Withdraw Will be possible from "+wopen+" to this "+wclose+" time", Toast.LENGTH_SHORT).show();
                    }



                } catch (ParseException e) {
                    // If a stored window value is not in HH:mm form, parsing throws; the stack
                    // trace is printed and no request is sent and no toast is shown.
                    e.printStackTrace();
                }








            }
        });

    }
}
