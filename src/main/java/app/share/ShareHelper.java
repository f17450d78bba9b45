package app.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import app.util2.AppConfig;

/**
 * Shares an image with its text through the apps the user picks from the system's share sheet.
 */
public class ShareHelper {

    /**
     * imagePath is the saved share image (may be empty); text, title and description go with it,
     * and url is added to the text when the text does not hold it already.
     */
    public static void share(Activity activity, String imagePath, String text, String title, String description, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String body = text == null ? "" : text;
        // The url goes on a new line unless the text already holds it. Example: text "hi", url "u"
        // gives "hi\nu"; an empty text becomes the url alone.
        if (url != null && !url.isEmpty() && !body.contains(url)) {
            body = body.isEmpty() ? url : body + "\n" + url;
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TITLE, description);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // A missing or empty image path shares text only.
        if (imagePath != null && !imagePath.isEmpty() && new File(imagePath).exists()) {
            // The content URI plus the read grant let the receiving app open the file. The path
            // must lie under the provider's configured paths, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(activity, AppConfig.FILE_PROVIDER_AUTHORITY, new File(imagePath));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        // The chooser is titled with title.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
