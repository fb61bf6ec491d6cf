/*
 * Handles uncaught exceptions. The throwable is always recorded in Firebase Crashlytics and a send
 * of pending reports is requested. Only when the "logs mode" preference is on does the handler
 * also build an email report with user details, device and SDK info, app version, local time and
 * the full stack trace. It then offers that report through a share chooser and writes the trace to
 * the error log.
 */
package com.galvivan.live.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.live.broadcast.AppPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.galvivan.live.models.User;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
	
	private final Class<?> myActivityClass;
	private final Context myContext;
	private final Thread.UncaughtExceptionHandler appDefaultExceptionHandler;

	public MyExceptionHandler(Context context, Class<?> activityClass, Thread.UncaughtExceptionHandler defaultExceptionHandler) {
		myContext = context;
		myActivityClass = activityClass;
		appDefaultExceptionHandler = defaultExceptionHandler;
	}

	public void uncaughtException(Thread thread, Throwable exception) {
		final Writer result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		// The stack trace is rendered into a string so it can be placed in the email body and the
		// log.
		exception.printStackTrace(printWriter);

		String userMessage = null;

		// With no current user, the user line is left out of the report.
		User user = Util.getMyUser();
		if (user != null)
			userMessage = "User: " + user.getName() + ", , " + user.getPhoneNumber() + "\n";

		// Despite its name, this string holds only the SDK level, manufacturer and model; the
		// actual trace comes from result at the end of the body.
		String stackTrace = "SDK version: " + Build.VERSION.SDK_INT + ", " + Build.MANUFACTURER + " " + Build.MODEL + "\n";

		String appVersion = "";
		// If the package lookup fails, appVersion stays empty and the report is still built
		// without it.
		try {
			appVersion = "appVersion: " + myContext.getPackageManager().getPackageInfo(
					myContext.getPackageName(), 0
			).versionName + "\n";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// Runs whether or not logs mode is on, before any report UI is attempted.
		FirebaseCrashlytics.getInstance().recordException(exception);
		FirebaseCrashlytics.getInstance().sendUnsentReports();

		if (AppPreferences.getInstance().getBooleanOr("logs mode", false)) {
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("message/rfc822");
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"crash-reports@app.example", "support@app.example"});
			intent.putExtra(Intent.EXTRA_SUBJECT, "ExampleApp crash report");
			// The time uses hh, a 12-hour clock with no AM/PM marker. For example, 14:05 is
			// written as 02:05.
			intent.putExtra(Intent.EXTRA_TEXT, (userMessage != null ? userMessage:"") +
					stackTrace + appVersion +
					"time: " + new SimpleDateFormat("dd/MM/yyyy - hh:mm", Locale.getDefault())
							.format(Calendar.getInstance().getTime()) + "\n\n" +
					result.toString());

			try {
				// If no activity can handle the chooser, the exception is swallowed and the
				// handler goes on to logging.
				myContext.startActivity(Intent.createChooser(intent, "Send crash report using:"));
			} catch (ActivityNotFoundException ex) {
			}
			// Logs the full trace at error level, using Context's class name as the tag; this
			// happens only in logs mode.
			Log.e(Context.class.getName(), result.toString());
		}
	}
}
