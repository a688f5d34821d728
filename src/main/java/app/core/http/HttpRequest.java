/*
 * Downloads a URL with the given HTTP method into a file, copying the body through a fixed buffer
 * and disconnecting the connection on every exit path.
 */
package app.core.http;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {
  public final String url;
  public final String method;

  public HttpRequest(String url, String method) {
    this.url = url;
    this.method = method;
  }

  /**
   * Writes the response body to the file. Any answer but 2xx throws before the file is opened.
   */
  public void downloadTo(File file) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      // The method must be set before getResponseCode, which sends the request and waits for the
      // status.
      connection.setRequestMethod(method);
      int code = connection.getResponseCode();
      if (code < 200 || code >= 300) {
        throw new IOException("HTTP " + code + " for " + url);
      }
      // FileOutputStream replaces any existing content; both streams close even if copying fails
      // midway.
      try (InputStream is = connection.getInputStream(); OutputStream os = new FileOutputStream(file)) {
        byte[] readBuffer = new byte[1024];
        int readLen;
        // read returns -1 only at the end of the body, so each pass copies between 1 and 1024
        // bytes.
        while ((readLen = is.read(readBuffer)) != -1) {
          os.write(readBuffer, 0, readLen);
        }
      }
    } finally {
      connection.disconnect();
    }
  }
}
