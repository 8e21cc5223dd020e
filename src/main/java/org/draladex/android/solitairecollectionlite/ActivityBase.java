/*
 * Base activity that works out the usable play area from window insets and hands it to subclasses
 * through two hooks. A one-shot global layout listener sets forceFinishInitActivity and asks for
 * insets again, so the next insets pass also runs finishInitActivity once. Every insets pass
 * recomputes widthScreen and heightScreen and calls setUIElements. The navigation bar is only
 * carved out of the play area when it is thicker than GESTURE_BAR_THRESHOLD_DP.
 */
package org.draladex.android.solitairecollectionlite;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ActivityBase extends AppCompatActivity {

	protected float density;

	protected int widthScreen;
	protected int heightScreen;

	protected float scaleScreenX;
	protected float scaleScreenY;

	protected static float GESTURE_BAR_THRESHOLD_DP = 36.0f;

	protected boolean forceFinishInitActivity = false;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);

		final Resources resources = getResources();
		// Pixels per dp, used below to turn the pixel inset into dp for the threshold test.
		density = resources.getDisplayMetrics().density;

		final View rootView = getWindow().getDecorView().getRootView();

		// Runs after the first full layout; removing itself keeps the init step to a single run.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(
			new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					forceFinishInitActivity = true;
					rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					// Forces a fresh insets dispatch now that views have real sizes, so the
					// listener below sees the set flag.
					rootView.requestApplyInsets();
				}
			}
		);

		ViewCompat.setOnApplyWindowInsetsListener(
			rootView, (view, windowInsetsCompat) -> {
				if (ViewCompat.getRootWindowInsets(view) != null) {

					Insets playAreaInsets;

					Insets insetsGestureBar = windowInsetsCompat.getInsets(
						WindowInsetsCompat.Type.navigationBars());

					// The thickest navigation-bar edge, whatever side the bar is on.
					int maxInset = Math.max(
						insetsGestureBar.left,
						Math.max(
							insetsGestureBar.top, Math.max(
								insetsGestureBar.right, insetsGestureBar.bottom)));

					// Example: density 3 and a 144 px bottom bar gives 48 dp, above 36, so it
					// counts as thick.
					boolean gestureBarIsThick = (
						(maxInset / density) > GESTURE_BAR_THRESHOLD_DP);

					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

					// A thick bar is excluded along with the other system bars; a thin gesture bar
					// is drawn over, and only the cutout is avoided.
					if (gestureBarIsThick) {
						playAreaInsets = windowInsetsCompat.getInsets(
							(WindowInsetsCompat.Type.systemBars() |
								WindowInsetsCompat.Type.displayCutout()));
					}
					else {
						playAreaInsets = windowInsetsCompat.getInsets(
							WindowInsetsCompat.Type.displayCutout());
					}

					widthScreen = view.getWidth() - playAreaInsets.left -
						playAreaInsets.right;

					heightScreen = view.getHeight() - playAreaInsets.top -
						playAreaInsets.bottom;

					setUIElements();

					if (forceFinishInitActivity) {
						finishInitActivity();
						forceFinishInitActivity = false;
					}
				}

				// Insets are passed on unconsumed so child views still receive them.
				return windowInsetsCompat;
			});
	}

	protected void setUIElements() {}

	protected void finishInitActivity() {}

}
