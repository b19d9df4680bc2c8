package net.fenvaZo.apps.MiteTo.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * Bound service that only reports progress-bar state to the client through the Messenger handed
 * over at bind time.
 */
public class LoadDataService extends Service {

	public final static String
			TAG = "LoadDataService",
			KEY_STRING_DATA = "KEY_STRING_DATA",
			KEY_OBJECT_MODEL = "KEY_OBJECT_MODEL";

	/**
	 * Codes carried in Message.arg1; they follow enum order, so reordering ProgressBarState
	 * changes what clients receive.
	 */
	public static final int
			SHOW = ProgressBarState.SHOW.ordinal(),
			HIDE = ProgressBarState.HIDE.ordinal();

	private Messenger messageHandler;

	public enum ProgressBarState{
		SHOW,
		HIDE,
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand");
		// The system may not redeliver the start after the process is killed.
		return START_STICKY_COMPATIBILITY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}

	@Override
	public IBinder onBind(Intent intent) {

		// retrieve the messenger passed by the binding client
		messageHandler=(Messenger)intent.getExtras().get("MESSENGER");

		// The client is told to show its progress bar as soon as it binds.
		sendMessage(ProgressBarState.SHOW);

		Log.d(TAG, "onBind");

		// Returning null means no binder is returned, so the client's onServiceConnected is not
		// called.
		return null;
	}

	// send the progress bar state to the client
	public void sendMessage(ProgressBarState progressBarState) {

		// message building
		Message messsage = Message.obtain();
		Log.d(TAG, "onBind");

		switch (progressBarState){

			case SHOW:	messsage.arg1 = ProgressBarState.SHOW.ordinal();
				break;

			case HIDE:	messsage.arg1 = ProgressBarState.HIDE.ordinal();
				break;
		}

		// messsage sending
		try {

			// Needs onBind to have stored a Messenger first; before that, messageHandler is null.
			messageHandler.send(messsage);

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
