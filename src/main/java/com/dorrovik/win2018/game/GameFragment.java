/*
 * Hosts the game view in a full-screen layout and offers a static vibrate call. onCreateView
 * stores the activity in a static field that the permission check reads, and asks for the vibrate
 * permission when it is missing. It then passes the display size, less 100 pixels of height, to
 * GameView before creating it. Pause and resume are forwarded to the view.
 */
package com.dorrovik.win2018.game;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

public final class GameFragment extends Fragment
{
	private static Vibrator vibrator;

	private static Context context;

	private LinearLayout layout;

	private GameView gameView;

	private static Boolean hasVibratePermission()
	{
		return ContextCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		LinearLayout linearLayout = new LinearLayout(this.getActivity());
		context = this.getActivity();

		if (! hasVibratePermission())
		{
			ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.VIBRATE}, 0);
		}

		Display display = this.getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The size is static on GameView and is set here before the view is built.
		GameView.setScreenSize(size.x, size.y - 100);
		vibrator = (Vibrator) this.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
		this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.gameView = new GameView(getActivity());
		linearLayout.addView(this.gameView);
		this.layout = linearLayout;
		return this.layout;
	}

	public static void vibrate(int intensity)
	{
		// Vibrates for 200 ms whenever permission is granted, using context and vibrator set in
		// onCreateView.
		if (hasVibratePermission())
			vibrator.vibrate(200L);
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		this.gameView.pause();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		this.gameView.resume();
	}
}
