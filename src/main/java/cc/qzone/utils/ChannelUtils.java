/*
 * Converts between the channel enum and its string keys, navigation ids and Chinese labels. It
 * also builds the publish menu and composes share text from a ChannelEntity. String-to-enum lookup
 * falls back to NEWCHANNEL for anything unmatched. Enum lookups fall back to "new" for string keys
 * and to null for navigation ids and labels. All conversions compare with equals or ==, so a null
 * string passed to changeStringToChinaEnum or isExist throws, while a null enum simply takes the
 * fallback.
 */
package cc.qzone.utils;

import cc.qzone.base.utils.StringUtils;
import cc.qzone.config.Constants;
import cc.qzone.entity.ChannelEntity;
import cc.qzone.entity.PublishTypeEntity;

import java.util.ArrayList;

public class ChannelUtils {

  /**
   * Leaves type unset, so publish entries carry only a label and the channel's string key in
   * content.
   */
  private static PublishTypeEntity getEntity( String title, String content){
    PublishTypeEntity entity = new PublishTypeEntity();
    entity.title = title;
    entity.content = content;

    return entity;
  }

  /**
   * Returns true only for the eight content channels. "top", "more", "all" and any unknown string
   * (which becomes NEWCHANNEL) give false.
   */
  public static boolean isExist(String navStr) {
    Constants.ChannelEnum type = changeStringToChinaEnum(navStr);

    if (type == Constants.ChannelEnum.AVATARCHANNEL
        || type == Constants.ChannelEnum.PICCHANNEL
        || type == Constants.ChannelEnum.SKINCHANNEL
        || type == Constants.ChannelEnum.MYPHOTOCHANNEL
        || type == Constants.ChannelEnum.SIGNCHANNEL
        || type == Constants.ChannelEnum.NAMECHANNEL
        || type == Constants.ChannelEnum.GROUPCHANNEL
        || type == Constants.ChannelEnum.DAILYCHANNEL) {
      return true;
    }

    return false;

  }

  /**
   * The menu order here is the display order. Each content value is the key from
   * changeChannelEnumToString, which changeStringToChinaEnum maps back to the same enum.
   */
  public static ArrayList<PublishTypeEntity> getPublishList() {
    ArrayList<PublishTypeEntity> publishList = new ArrayList<PublishTypeEntity>();

    publishList.add(getEntity("头像",
        changeChannelEnumToString(Constants.ChannelEnum.AVATARCHANNEL)));
    publishList.add(getEntity("图片",
        changeChannelEnumToString(Constants.ChannelEnum.PICCHANNEL)));
    publishList.add(getEntity("签名",
        changeChannelEnumToString(Constants.ChannelEnum.SIGNCHANNEL)));
    publishList.add(getEntity("网名",
        changeChannelEnumToString(Constants.ChannelEnum.NAMECHANNEL)));
    publishList.add(getEntity("皮肤",
        changeChannelEnumToString(Constants.ChannelEnum.SKINCHANNEL)));
    publishList.add(getEntity("分组",
        changeChannelEnumToString(Constants.ChannelEnum.GROUPCHANNEL)));
    publishList.add(getEntity("日志",
        changeChannelEnumToString(Constants.ChannelEnum.DAILYCHANNEL)));

	publishList.add(getEntity("自拍",
		changeChannelEnumToString(Constants.ChannelEnum.MYPHOTOCHANNEL)));

    return publishList;
  }

  /**
   * Both "skins" and "skin" map to SKINCHANNEL. Any unmatched string, including "new", ends at
   * NEWCHANNEL.
   */
  public static Constants.ChannelEnum changeStringToChinaEnum(String str) {
    if (str.equals("avatar")) {
      return Constants.ChannelEnum.AVATARCHANNEL;

    } else if (str.equals("pic")) {
      return Constants.ChannelEnum.PICCHANNEL;

    } else if (str.equals("sign")) {
      return Constants.ChannelEnum.SIGNCHANNEL;

    } else if (str.equals("name")) {
      return Constants.ChannelEnum.NAMECHANNEL;

    } else if (str.equals("skins") || str.equals("skin")) {
      return Constants.ChannelEnum.SKINCHANNEL;

    } else if (str.equals("group")) {
      return Constants.ChannelEnum.GROUPCHANNEL;

    } else if (str.equals("show")) {
      return Constants.ChannelEnum.MYPHOTOCHANNEL;

    } else if (str.equals("note")) {
      return Constants.ChannelEnum.DAILYCHANNEL;

    } else if (str.equals("top")) {
      return Constants.ChannelEnum.TOPCHANNEL;

    } else if (str.equals("more")) {
      return Constants.ChannelEnum.MORECHANNEL;
    } else if (str.equals("all")) {
      return Constants.ChannelEnum.ALLCHANNEL;
    }

    return Constants.ChannelEnum.NEWCHANNEL;
  }

  /**
   * TOPCHANNEL has no branch, so it returns "new" like NEWCHANNEL and null. As a result "top" does
   * not survive a round trip through the two conversions, and SKINCHANNEL always comes back as
   * "skins".
   */
  public static String changeChannelEnumToString(Constants.ChannelEnum type) {
    if (type == Constants.ChannelEnum.AVATARCHANNEL) {
      return "avatar";

    } else if (type == Constants.ChannelEnum.PICCHANNEL) {
      return "pic";

    } else if (type == Constants.ChannelEnum.SIGNCHANNEL) {
      return "sign";

    } else if (type == Constants.ChannelEnum.NAMECHANNEL) {
      return "name";

    } else if (type == Constants.ChannelEnum.SKINCHANNEL) {
      return "skins";

    } else if (type == Constants.ChannelEnum.GROUPCHANNEL) {
      return "group";

    } else if (type == Constants.ChannelEnum.DAILYCHANNEL) {
      return "note";

    } else if (type == Constants.ChannelEnum.MYPHOTOCHANNEL) {
      return "show";
    } else if (type == Constants.ChannelEnum.MORECHANNEL) {
      return "more";
    } else if (type == Constants.ChannelEnum.ALLCHANNEL) {
      return "all";
    }

    return "new";
  }

  /**
   * Only the eight content channels have a navigation id. TOP, NEW, MORE, ALL and null give null.
   * These ids follow a different order from the category codes in ChannelCategoryUtils.
   */
  public static String changeChannelEnumToNavId(Constants.ChannelEnum type) {
    if (type == Constants.ChannelEnum.AVATARCHANNEL) {
      return "1001";

    } else if (type == Constants.ChannelEnum.PICCHANNEL) {
      return "1002";

    } else if (type == Constants.ChannelEnum.SIGNCHANNEL) {
      return "1003";

    } else if (type == Constants.ChannelEnum.NAMECHANNEL) {
      return "1004";

    } else if (type == Constants.ChannelEnum.SKINCHANNEL) {
      return "1007";

    } else if (type == Constants.ChannelEnum.GROUPCHANNEL) {
      return "1005";

    } else if (type == Constants.ChannelEnum.DAILYCHANNEL) {
      return "1006";

    } else if (type == Constants.ChannelEnum.MYPHOTOCHANNEL) {
      return "1008";
    }

    return null;
  }

  /**
   * Labels match those used in getPublishList. Any channel outside the eight content channels
   * yields null.
   */
  public static String changeChannelEnumToChinese(Constants.ChannelEnum type) {

    if (type == Constants.ChannelEnum.AVATARCHANNEL) {
      return "头像";

    } else if (type == Constants.ChannelEnum.PICCHANNEL) {
      return "图片";

    } else if (type == Constants.ChannelEnum.SIGNCHANNEL) {
      return "签名";

    } else if (type == Constants.ChannelEnum.NAMECHANNEL) {
      return "网名";

    } else if (type == Constants.ChannelEnum.SKINCHANNEL) {
      return "皮肤";

    } else if (type == Constants.ChannelEnum.GROUPCHANNEL) {
      return "分组";

    } else if (type == Constants.ChannelEnum.DAILYCHANNEL) {
      return "日志";

    } else if (type == Constants.ChannelEnum.MYPHOTOCHANNEL) {
      return "自拍";
    }

    return null;
  }

  /**
   * Non-group channels return message_1, followed by a newline and message_2 when is_love parses
   * to 1 and message_2 is not empty. Group channels drop message_1 and build lines instead. For
   * example, title "T" with message_arr_1 ["a", "b"] gives "T\na\nb\n". A group with no lines in
   * either array returns null.
   */
  public static String getShareTextFromChannelEntity(Constants.ChannelEnum type, ChannelEntity entity){
    String copyText = entity.message_1;
    if (type == Constants.ChannelEnum.GROUPCHANNEL) {
      copyText = null;
      if (entity.message_arr_1 != null && entity.message_arr_1.size() > 0) {
        for (int i = 0; i < entity.message_arr_1.size(); i++) {
          String title = entity.message_arr_1.get(i);
          if (copyText == null) {
            copyText = String.format("%s\n%s\n", entity.title, title);
          } else {
            copyText = String.format("%s%s\n", copyText, title);
          }
        }
      }

      // The second array is used only when is_love is 1. It is separated from the first by a blank
      // line, and items are appended one per line.
      if (StringUtils.toInt(entity.is_love) == 1
          && entity.message_arr_2 != null && entity.message_arr_2.size() > 0) {

        // When message_arr_1 produced nothing, the text starts with "\n\n" and the title is never
        // added. For example, message_arr_2 ["c"] alone gives "\n\nc\n".
        if (copyText == null) {
          copyText = String.format("\n\n");
        } else {
          copyText = String.format("%s\n\n", copyText);
        }

        for (int i = 0; i < entity.message_arr_2.size(); i++) {
          String title = entity.message_arr_2.get(i);
          if (copyText == null) {
            copyText = String.format("%s\n%s\n", entity.title, title);
          } else {
            copyText = String.format("%s%s\n", copyText, title);
          }
        }
      }
    } else {
      if (StringUtils.toInt(entity.is_love) == 1
          && !StringUtils.isEmpty(entity.message_2)) {
        copyText = String.format("%s\n%s", entity.message_1, entity.message_2);
      }
    }
    
    return copyText;
  }
}
