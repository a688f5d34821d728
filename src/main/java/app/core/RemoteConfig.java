/*
 * Loads a JSON configuration map from an encrypted file in the app's files directory, named after
 * the app version. On the first launch of a version, that file is seeded from an asset. init
 * parses the file, marks the instance initialized and starts a RemoteFileDownloader thread, which
 * fetches a newer file and later swaps configMap on the main thread. getString reads values from
 * the current map and falls back to a default string.
 */
package app.core;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.simple.parser.JSONParser;

public class RemoteConfig {
  public Map<String, Object> configMap = null;
  public Date lastUpdated = null;
  public String remoteUrl = null;
  public Context context;
  /**
   * RemoteFileDownloader also uses this path as the rename target for a downloaded file.
   */
  public String filePath; //config file path in disk
  public boolean initialized = false;
  /**
   * Set before the download thread starts and cleared by the downloader when it ends, so init
   * never starts a second download while one is still running.
   */
  public boolean refreshing = false;

  public static RemoteConfig instance;

  /**
   * Only the first call that gets past file setup has any effect. If creating or copying the file
   * throws IOException, initialized stays false and a later call tries again.
   */
  public synchronized void init(Context context, String initConfFileName, String url) {
    if (!this.initialized) {
      this.context = context;
      this.remoteUrl = url;

      // check if the config file exist
      String newFilePath = context.getFilesDir().getPath() + "/" + AppHelper.getAppVersion(context);
      this.filePath = newFilePath;
      try {
        File file = new File(newFilePath);
        // if yes, fetch config object model
        if (!file.exists()) {
          // otherwise, copy from default config from asset first
          file.createNewFile();
          try (InputStream is = context.getAssets().open(initConfFileName);
               OutputStream os = new FileOutputStream(file)) {
            byte[] readBuffer = new byte[1024];
            // Copies the asset in 1024-byte chunks until read returns -1.
            while (true) {
              final int readLen = is.read(readBuffer);
              if (readLen != -1) {
                os.write(readBuffer, 0, readLen);
              } else {
                break;
              }
            }
          } catch (IOException e) {
            // no partial copy is left to be read on the next launch
            file.delete();
            throw e;
          }
        }
        // configMap ends up null if decryption or JSON parsing fails, because parseConfigFile
        // returns null in those cases.
        this.configMap = parseConfigFile(newFilePath);
      } catch (IOException e) {
        e.printStackTrace();
        Logger.log("RemoteConfig", "io exception happen when parse config file");
        return;
      }

      // start the file download in background thread if it is not refreshing yet
      Logger.log("RemoteConfig", this.remoteUrl);
      this.initialized = true;

      if (!this.refreshing) {
        this.refreshing = true;
        Logger.log("RemoteConfig", "do the real refreshing");
        Thread t = new Thread(new RemoteFileDownloader(this));
        t.start();
      }
    }
  }

  public String getString(String defaultVal, String... keys) {
    String ret = null;

    Object obj = d.d.a.b.c.n.e_2.b(this.configMap, keys);
    if (obj != null) {
      if (obj instanceof String) {
        ret = (String) obj;
      } else if (obj instanceof Integer || obj instanceof Double || obj instanceof Float) {
        ret = obj.toString();
      }
    }

    return (ret == null) ? defaultVal : ret;
  }

  public static synchronized RemoteConfig getInstance() {
    if (RemoteConfig.instance == null) {
      RemoteConfig.instance = new RemoteConfig();
    }

    return RemoteConfig.instance;
  }

  /**
   * Reads the whole stream into memory, decrypts it with AES using a constant key, and decodes the
   * plain bytes as UTF-8. Any failure is logged and gives null.
   */
  public final String decrypt(InputStream inputStream) {
    final byte[] readBuffer = new byte[1024];
    try {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      while (true) {
        final int readLen = inputStream.read(readBuffer);
        if (readLen >= 0) {
          bos.write(readBuffer, 0, readLen);
        } else {
          break;
        }
      }

      byte[] keyBytes = "CONFIG_AES_KEY16".getBytes();
      SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
      Cipher cipher = Cipher.getInstance("AES");
      cipher.init(Cipher.DECRYPT_MODE, key);
      byte[] plainBytes = cipher.doFinal(bos.toByteArray());
      bos.close();
      return new String(plainBytes, "utf-8");
    } catch (Exception e) {
      Logger.log("decrypt config failed: " + e.getMessage());
    }

    return null;
  }

  public final Map<String, Object> parseConfigFile(String filePath) {
    try (FileInputStream fis = new FileInputStream(filePath)) {
      String fileContents = decrypt(fis);
      // A null text from decrypt makes the parser throw, which lands in the catch below and gives
      // a null result.
      return (Map) new JSONParser().parse(fileContents);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }
}
