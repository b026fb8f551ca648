// Stand-in for the game SDK's GameActivity, which no registry reached here serves: a plain Activity
// that adds nothing, since the project calls only Activity's own members through it.
package com.google.androidgamesdk;

import android.app.Activity;

public class GameActivity extends Activity {
}
