// Stand-in for the game's own main activity, which its engine fills and which is not part of
// this project: it opens empty.
package com.dalmeria.core;

import android.app.Activity;

public class MainActivity extends Activity {
}
