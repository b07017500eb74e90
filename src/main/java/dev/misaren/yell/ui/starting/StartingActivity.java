package dev.misaren.yell.ui.starting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dev.misaren.yell.App;
import dev.misaren.yell.service.L;
import dev.misaren.yell.ui.lilium.LiliumActivity;
import dev.misaren.yell.ui.login.LoginActivity;

/**
 * The launcher: opens the main screen when a session is stored, the login screen otherwise.
 */
public class StartingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.setCurrentActivity(this);
        startActivity(new Intent(this, L.isLoggedIn() ? LiliumActivity.class : LoginActivity.class));
        finish();
    }
}
