/*
 * Runs on a background thread started by RemoteConfig.init. It downloads the remote config into a
 * temporary file and checks that the file decrypts and parses. Only then does it move the file
 * over the current config file and hand the parsed map to the main thread. refreshing is cleared
 * however the run ends.
 */
package app.core;

import android.os.Looper;

import app.core.http.HttpRequest;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

public class RemoteFileDownloader implements Runnable {
  public final RemoteConfig config;

  public RemoteFileDownloader(RemoteConfig cfg) {
    this.config = cfg;
  }

  @Override
  public void run() {
    final String filePath = this.config.context.getFilesDir().getPath() + "/" + "tmp_r_c_file";
    final File file = new File(filePath);

    try {
      if (!file.exists()) {
        file.createNewFile();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    try {
      // download the config file
      String url = this.config.remoteUrl;
      new HttpRequest(url, "GET").downloadTo(file);

      // parse the file to config object
      Map rMap = config.parseConfigFile(filePath);
      if (rMap != null) {
        // move it to the current config file
        Logger.log("download remote file succeed");
        file.renameTo(new File(config.filePath));

        //re-assign config
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        // Posting to the main looper makes configMap and lastUpdated change on the main thread
        // rather than on this worker thread.
        handler.post(new Runnable(){
          public void run(){
            config.configMap = rMap;
            config.lastUpdated =new Date();
          }
        });

      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Runs whether the download succeeded or threw.
      config.refreshing = false;
    }
  }
}
