/*
 * Rebroadcasts each runtime permission result as an implicit "PERMISSION_RECEIVER" intent carrying
 * the request code, the permission names and the grant results. A registered receiver can then
 * handle the outcome without overriding this callback.
 */
package c.c.a.permission;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public class PermissionResultActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The extras hold the arrays in the same order the framework passed them, so
        // grantResults[i] belongs to permissions[i].
        Intent intent = new Intent("PERMISSION_RECEIVER");
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("permissions", permissions);
        intent.putExtra("grantResults", grantResults);
        sendBroadcast(intent);
    }

}
