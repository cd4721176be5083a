/*
 * The app's start: Robolectric, as the host, launches the launcher activity to the resumed state,
 * prints what is on the screen (the showing dialog, the tabs, the rows of the current tab) and
 * writes a picture of it to target/icd10-start.png. It presses nothing. Run it by name:
 * mvn test -Dtest=ICD10Start
 */
package com.renbera.client.android.icd10;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renbera.client.android.icd10.database.AppTest;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class ICD10Start extends AppTest {

	@Test
	public void start() throws Exception {
		ICD10TabWidget tabs = Robolectric.buildActivity(ICD10TabWidget.class).setup().get();
		idle();
		View screen = tabs.getWindow().getDecorView();
		Dialog dialog = dialog();

		System.out.println("== Screen: " + texts(screen));
		if (dialog != null && dialog.isShowing())
			System.out.println("== Dialog: " + texts(dialog.getWindow().getDecorView()));
		ListView rows = tabs.getCurrentActivity() == null ? null : list(tabs.getCurrentActivity());
		for (int i = 0; rows != null && i < rows.getCount(); i++)
			System.out.println("== Row " + i + ": " + ((TextView) row(tabs.getCurrentActivity(), i).findViewById(R.id.icdcontent)).getText());

		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		if (rows != null)
			rows.setSelection(0);
		idle();
		screen.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		try (OutputStream out = new FileOutputStream("target/icd10-start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== Picture: target/icd10-start.png");
	}
}
