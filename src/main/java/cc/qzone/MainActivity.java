/*
 * Activity screen that reads a counter from the launching intent's "keyCount" extra, shows it in
 * the window title, and wires its button to AddNotification with this activity as the context; any
 * exception during setup is logged, not rethrown.
 */
package cc.qzone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

public class MainActivity extends Activity {
	private int count;
	private static final CommonLog log = LogFactory.createLog("MainActivity");
	private static final String KEY_COUNT="keyCount";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			Intent intent=getIntent();
			// Defaults to 0 when the intent carries no keyCount extra, so a plain launch shows 0
			// in the title.
			count=	intent.getIntExtra(KEY_COUNT, 0);
			setTitle("这是第"+Integer.toString(count)+"个");
			Button btn=(Button) findViewById(R.id.button1);
			final Activity activity = this;
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AddNotification(activity);

				}
			});
		} catch (Exception ex) {
			log.e(ex);
		}
	}
	public void AddNotification(Context context) {
	}
}
