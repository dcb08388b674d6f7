/*
 * Reads bundled asset files line by line into lists of strings for the expression panels. Text is
 * decoded as UTF-8, and each line becomes one entry. An empty file gives an empty list, and any
 * IOException is logged and turns the result into null.
 */
package cc.qzone.base.widget.expression;

import android.content.Context;

import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.LogFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ExpressionFileUtils {

  private static final CommonLog log = LogFactory.createLog("ExpressionFileUtils");

  /**
   * emoji解析：获取表情导入文件 解析到List中
   */
  public static List<String> getEmojiFile(Context context) {
    try {
      List<String> list = new ArrayList<String>();
      // If the asset is missing, open throws, and the method logs and returns null.
      InputStream in = context.getResources().getAssets().open("expression");
      try {
        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line = "";
        while ((line = br.readLine()) != null) {
          list.add(line);
        }
        return list;
      } finally {
        // Runs after a read error too, so the stream is closed before the exception reaches the
        // outer catch.
        closeQuietly(in);
      }
    } catch (IOException e) {
      log.e(e);
    }
    return null;
  }

  /**
   * 获取讨论组的默认表情包
   */
  public static List<String> getDisscussEmojiFile(Context context) {
    try {
      List<String> list = new ArrayList<String>();
      // Same steps as getEmojiFile, over a different asset.
      InputStream in = context.getResources().getAssets().open("discuss_expression");
      try {
        BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line = "";
        while ((line = br.readLine()) != null) {
          list.add(line);
        }
        return list;
      } finally {
        closeQuietly(in);
      }
    } catch (IOException e) {
      log.e(e);
    }
    return null;
  }

  /**
   * Logs a failure to close instead of throwing, so it can't replace an earlier exception or a
   * result already returned.
   */
  private static void closeQuietly(InputStream in) {
    try {
      in.close();
    } catch (IOException e) {
      log.e(e);
    }
  }

}
