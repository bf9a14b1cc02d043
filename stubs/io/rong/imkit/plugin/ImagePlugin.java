// Stands in for RongCloud IMKit's image plugin, in-process.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;

import java.util.ArrayList;
import java.util.List;

/** Picks pictures with the system's content picker and hands them to the chat fragment's onImageResult. */
public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_IMAGE = 23;
    private ConversationFragment fragment;

    public ImagePlugin() {
    }

    @Override
    public Drawable obtainDrawable(Context context) {
        // No icon in this stub, unlike the kit's own image plugin, which supplies a drawable for
        // the plugin row.
        return null;
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        if (!(currentFragment instanceof ConversationFragment))
            return;
        fragment = (ConversationFragment) currentFragment;
        // This stub opens the system's content picker, where the kit's image plugin opens its own
        // picture selector screen.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        extension.startActivityForPluginResult(intent, REQUEST_IMAGE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || fragment == null)
            return;
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++)
                uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        if (!uris.isEmpty())
            fragment.onImageResult(uris, false);
    }
}
