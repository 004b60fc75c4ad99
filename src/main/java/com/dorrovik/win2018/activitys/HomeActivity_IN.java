/*
 * Full-screen entry screen with two buttons: login opens LoginActivity and register opens
 * SignupActivity. A single click listener handles both by switching on the view id.
 */
package com.dorrovik.win2018.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.dorrovik.win2018.R;

public class HomeActivity_IN extends AppCompatActivity implements View.OnClickListener{
    private Button loginButton, registerButton;
    private Intent nextIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_in);
        // Set after setContentView; the fullscreen flag hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loginButton = (Button) findViewById(R.id.loginbtn);
        registerButton = (Button) findViewById(R.id.regbtn);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two buttons fall to default and do nothing. The screen does not
        // finish, so it stays under the screen it opened.
        switch (v.getId()) {
            case R.id.loginbtn:
                nextIntent = new Intent(HomeActivity_IN.this, LoginActivity.class);
                startActivity(nextIntent);
                break;
            case R.id.regbtn:
                nextIntent = new Intent(HomeActivity_IN.this, SignupActivity.class);
                startActivity(nextIntent);
                break;
            default:
                break;
        }
    }
}
