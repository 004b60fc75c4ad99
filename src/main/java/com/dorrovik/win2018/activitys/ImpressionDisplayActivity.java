/*
 * Runs the round through shared fields. moves counts the marks placed, and its parity picks the
 * next mark. level and isTouchRestricted say whether O is played automatically, isTouchLocked
 * stops input between turns, and isRunning marks a round in progress. The board stays locked until
 * onChoiceSelected opens it. onViewHit places a mark, checks LINES and then either ends the round
 * or, against the phone, locks input and posts RandomClickRunnable. endRound fixes
 * impressionStatus and posts two runnables on the same Handler, and onDestroy removes everything
 * still queued there.
 */
package com.dorrovik.win2018.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import hari.bounceview.BounceView;
import okhttp3.ResponseBody;

import com.dorrovik.win2018.R;
import com.dorrovik.win2018.api.ApiServiceProvider;
import com.dorrovik.win2018.api.BaseApiService;
import com.dorrovik.win2018.utils.AppInfo;
import com.dorrovik.win2018.utils.CommonUtils;
import com.dorrovik.win2018.utils.ResponseData;
import com.dorrovik.win2018.utils.SessionExpireDialog;
import com.dorrovik.win2018.utils.mApp;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for an impression task: a full-screen game of noughts and crosses on R.id.game. Its nine
 * cells are the target views; a hit puts X or O on a free cell, in turn. The level chosen first says
 * who plays O: a second player, or the phone (on the hard level it takes the centre when it can).
 * When the round ends the game hides, saveImpressionData/ gets "1" when X won and "0" otherwise, and
 * the task screen opens again.
 */
public class ImpressionDisplayActivity extends AppCompatActivity {
    /**
     * The eight winning lines as indexes into targetViews, read row by row from 0 to 8: three
     * rows, three columns and two diagonals. This needs gameBoard to have nine children in that
     * order.
     */
    private static final int[][] LINES = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};

    View rootLayout;
    int windowWidth;
    /**
     * Set true when a level is chosen and false at the end of a round or in onDestroy; volatile,
     * so other threads that read it see the latest write.
     */
    volatile boolean isRunning;
    /** Restricted: only the player whose turn it is may touch, and touch is locked between turns. */
    boolean isTouchRestricted, isTouchLocked;
    /**
     * Set just before the phone's move is posted: true only on level 3 while the centre cell,
     * index 4, is still enabled.
     */
    boolean preferFifthView;
    /**
     * Filled once in onCreate in the board's child order, so index i is cell i of LINES.
     */
    final ArrayList<View> targetViews = new ArrayList<>();
    SessionExpireDialog sessionDialog;
    private TextView titleView;
    private final Handler handler = new Handler();
    private BaseApiService apiService;
    /**
     * moves starts at 0; even means X is next and odd means O. Against the phone, odd also means
     * it is the phone's turn.
     */
    private int level, moves;
    /**
     * "1" or "0", set by endRound and sent by reportResult; null until a round ends.
     */
    private String impressionStatus;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impression_display);
        apiService = ApiServiceProvider.getApiService();
        titleView = (TextView) findViewById(R.id.txt_impression_dis_title);
        rootLayout = findViewById(R.id.rootLayout);
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        updateSystemUi();

        // Taps between the cells stay in the game.
        findViewById(R.id.game).setOnClickListener(new ClickNoOpListener());
        ViewGroup board = (ViewGroup) findViewById(R.id.gameBoard);
        // Each cell gets its own TouchListener and is added to targetViews in the same order,
        // which keeps indexes matching LINES.
        for (int i = 0; i < board.getChildCount(); i++) {
            board.getChildAt(i).setOnTouchListener(new TouchListener(this));
            targetViews.add(board.getChildAt(i));
        }
        // Nothing can be played before a level is chosen.
        isTouchRestricted = true;
        isTouchLocked = true;
        // Index 0 is preselected, so the level is 1 unless the user picks another.
        new MaterialDialog.Builder(this)
                .title(R.string.tasks_level)
                .items(R.array.tasks_levels)
                .itemsCallbackSingleChoice(0, new ImpressionItemSelectListener(this))
                .positiveText(R.string.tasks_play)
                .show();
    }

    /** Hides the status and navigation bars; called again whenever they come back. */
    void updateSystemUi() {
        // IMMERSIVE_STICKY lets a swipe show the bars briefly, after which they hide again. The
        // LAYOUT_ flags keep the content laid out full screen, so it does not jump when the bars
        // appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Level 1 (index 0) is two players; from level 2 the phone plays O. */
    boolean onChoiceSelected(int which) {
        // For example, which 0 gives level 1, with no restriction; which 2 gives level 3, where
        // the phone plays O and takes the centre when it can.
        level = which + 1;
        isTouchRestricted = level > 1;
        isTouchLocked = false;
        isRunning = true;
        // Started only after the flags are set, with the level as its only argument.
        new RunProgressTask(this).execute(new Integer[]{level});
        return true;
    }

    /** Puts the mark of the player in turn on a free cell, then ends the round or passes the turn. */
    void onViewHit(View view) {
        ((TextView) view).setText(moves % 2 == 0 ? "X" : "O");
        // A disabled cell cannot be hit again, and preferFifthView reads isEnabled to know whether
        // the centre is still free.
        view.setEnabled(false);
        moves++;
        // The winner is checked before the full-board test, so a win on the ninth mark is reported
        // as a win, not a draw.
        String winner = winner();
        if (winner != null || moves == targetViews.size()) {
            endRound(winner);
        } else if (isTouchRestricted) {
            // After each X the phone plays O, and the player waits for it.
            isTouchLocked = moves % 2 == 1;
            // moves is odd right after an X (1, 3, 5 or 7), so the board locks then. It opens
            // again when the phone's O makes moves even.
            if (isTouchLocked) {
                preferFifthView = level == 3 && targetViews.get(4).isEnabled();
                // The phone's move waits 700 ms and is posted on this activity's handler, so
                // onDestroy can remove it.
                handler.postDelayed(new RandomClickRunnable(this), 700);
            }
        }
    }

    private String winner() {
        for (int[] line : LINES) {
            // Empty text means a free cell; the length check stops three empty cells from counting
            // as a line.
            String mark = ((TextView) targetViews.get(line[0])).getText().toString();
            if (mark.length() > 0 && mark.equals(((TextView) targetViews.get(line[1])).getText().toString())
                    && mark.equals(((TextView) targetViews.get(line[2])).getText().toString())) {
                // Returns the mark of the first full line found, "X" or "O".
                return mark;
            }
        }
        // Null means no line is full; endRound treats that as a draw.
        return null;
    }

    private void endRound(String winner) {
        // Input is locked at once, so no cell can be hit during the one-second wait before the
        // runnables run.
        isRunning = false;
        isTouchRestricted = true;
        isTouchLocked = true;
        // X wins gives "1"; an O win or a draw (winner null) gives "0".
        impressionStatus = "X".equals(winner) ? "1" : "0";
        titleView.setText(winner == null ? R.string.tasks_draw : "X".equals(winner) ? R.string.tasks_x_wins : R.string.tasks_o_wins);
        // Both runnables are posted with the same 1000 ms delay on one Handler, so they run in the
        // order they were posted.
        handler.postDelayed(new HideGameRunnable(this), 1000);
        handler.postDelayed(new ImpressionDisplayRunnable(this), 1000);
    }

    /** Reports the round; the task screen opens again once the server has counted it. */
    void reportResult() {
        // Without a network only the dialog appears and nothing is sent; the screen stays on the
        // finished board.
        if (!CommonUtils.isNetworkAvailable(this)) {
            CommonUtils.showNoInternetDialog(this);
            return;
        }
        // "0" when Wi-Fi is enabled and "1" when it is not, as the other task reports send it.
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String wifiStatus = wifi.isWifiEnabled() ? "0" : "1";
        apiService.saveImpressionData(mApp.getSavedUserId(), impressionStatus, wifiStatus, mApp.getTaskName()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObj = new JSONObject(response.body().string());
                        if (jsonObj.getString("status").equals("success")) {
                            ResponseData.message = jsonObj.getString("message");
                            // The new balance is written to both AppInfo.balance and mApp.
                            AppInfo.balance = jsonObj.getString("balance");
                            mApp.setBalance(AppInfo.balance);
                            Toast.makeText(ImpressionDisplayActivity.this, ResponseData.message, Toast.LENGTH_SHORT).show();
                            // The task screen opens only on success or a plain error. On
                            // session_expired the activity stays open beneath the dialog.
                            openTaskScreen();
                        } else if (jsonObj.getString("status").equals("session_expired")) {
                            sessionDialog = new SessionExpireDialog(ImpressionDisplayActivity.this, jsonObj.getString("message"));
                            sessionDialog.setCancelable(false);
                            BounceView.addAnimTo(sessionDialog);
                            sessionDialog.show();
                        } else {
                            Toast.makeText(ImpressionDisplayActivity.this, jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                            openTaskScreen();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed call shows the exception's text and does not leave the screen.
                Toast.makeText(ImpressionDisplayActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Back to the task screen as InstallDisplayActivity goes: MainActivity with CLEAR_TOP, position 2. */
    private void openTaskScreen() {
        // The position is set after startActivity. MainActivity reads it later, in onCreate or
        // onNewIntent, so it still sees the new value.
        finish();
        startActivity(new Intent(ImpressionDisplayActivity.this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        mApp.setCurrentPosition(2);
    }

    @Override
    public void onBackPressed() {
        // Back leaves without reporting the round.
        openTaskScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
        // A null token removes every pending runnable on this handler, including the phone's move
        // and the two end-of-round steps, so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
