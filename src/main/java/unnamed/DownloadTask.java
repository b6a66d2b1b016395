/*
 * Downloads the video URL of a CallFlashItem to a file path on its own thread, copying the stream
 * in chunks and reporting progress, completion or failure to a DownloadListener. When started with
 * start(), every callback arrives on this background thread, so a listener that touches views has
 * to switch to the UI thread itself.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import vn.calmeren.messenger.call.model.CallFlashItem;

public class DownloadTask extends Thread {

    private CallFlashItem item;
    private String outputPath;
    private DownloadListener listener;

    public DownloadTask(CallFlashItem item, String outputPath, DownloadListener listener) {
        this.item = item;
        this.outputPath = outputPath;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(item.getVideo());
            URLConnection connection = url.openConnection();
            connection.connect();

            int lengthOfFile = connection.getContentLength();
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = new FileOutputStream(outputPath);

            // Progress is reported once per read, and each read returns at most 1024 bytes.
            byte data[] = new byte[1024];

            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                // Uses long arithmetic before dividing to avoid int overflow. For example, 512
                // bytes out of 2048 gives 25. An unknown length (-1) reports no progress.
                if (lengthOfFile > 0) {
                    int percents = (int) (total * 100 / lengthOfFile);
                    listener.onProgress(percents);
                }
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            listener.onComplete();

        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    public interface DownloadListener {
        void onComplete();

        void onProgress(int percent);

        void onError();
    }
}
