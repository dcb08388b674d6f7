/*
 * Converts profile values between server codes, Chinese display labels and the enums in Constants,
 * and picks icons for user relations and ranks. Drawable lookups use the resources of AppManager's
 * current activity, or of the activity passed in for the rank icon.
 */
package cc.qzone.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.config.Constants.UserBloodEnum;
import cc.qzone.config.Constants.UserEditEnum;
import cc.qzone.config.Constants.UserGenderEnum;
import cc.qzone.config.Constants.UserRelationEnum;

public class UserInfoUtils {
	/**
	 * Only IS_EACH and IS_FOLLOW get their own icons; NO_RELATION, any other constant and null all
	 * fall through to the follow icon.
	 */
	public static Drawable getImageFromUserRelationEnum(UserRelationEnum r){
		Drawable drawable=null;
		Activity activity=AppManager.getInstance().currentActivity();
		if(r==UserRelationEnum.IS_EACH){
			drawable=activity.getResources().getDrawable(R.drawable.list_item_home_user_fans_follow_each);
		}else if(r==UserRelationEnum.IS_FOLLOW){
			drawable=activity.getResources().getDrawable(R.drawable.list_item_home_user_fans_follow_cancel);
		}else{
			drawable=activity.getResources().getDrawable(R.drawable.list_item_home_user_fans_follow_follow);
		}
		return drawable;
	}
	/**
	 * Null or empty input returns NO_RELATION before equals is tried; "1" means IS_FOLLOW, "2"
	 * means IS_EACH, and any other text such as "0" or "3" stays NO_RELATION. Fed into
	 * getImageFromUserRelationEnum, "2" ends with the follow-each icon.
	 */
	public static UserRelationEnum changeStringToUserRelationEnum(String r){
		UserRelationEnum relation=UserRelationEnum.NO_RELATION;
		if(r==null || r.length()<=0)return relation;
		if(r.equals("1")){
			relation=UserRelationEnum.IS_FOLLOW;
		}else if(r.equals("2")){
			relation=UserRelationEnum.IS_EACH;
		}
		return relation;
	}
	public static String changeUserEmotionChineseToString(String e){
		// Maps the five Chinese labels, in the order listed, to "1" through "5"; an unmatched
		// label gives an empty string, and a null label throws.
		return (e.equals("单身")==true?"1":((e.equals("求交往")==true?"2":(e.equals("暗恋中")==true?"3":(e.equals("暧昧中")==true?"4":(e.equals("热恋中")==true?"5":""))))));
	}
	public static String changeStringToUserGenderChinese(String gender){
		// Code "1" gives 男 and "0" gives 女; any other code gives an empty string.
		return (gender.equals("1")==true?"男":(gender.equals("0")==true?"女":""));
	}
	public static UserGenderEnum changeStringToUserGenderEnum(String v){
		return (v.equals("1")==true?UserGenderEnum.USERGENDER_MALE:(v.equals("0")==true?UserGenderEnum.USERGENDER_FEMALE:UserGenderEnum.USERGENDER_UNKNOWN));
	}
	public static String changeUserGenderEnumToValue(UserGenderEnum type){
		// Inverse of changeStringToUserGenderEnum for male and female; USERGENDER_UNKNOWN and null
		// both become "".
		return (type==UserGenderEnum.USERGENDER_FEMALE)?"0":((type==UserGenderEnum.USERGENDER_MALE)?"1":"");
	}
	public static UserBloodEnum changeStringToUserBloodEnum(String v){
		// Expects the full label with the 型 suffix, so "A" alone gives USERBLOOD_UNKNOWN; the
		// labels match those produced by changeUserBloodEnumToString, so a round trip returns the
		// same constant.
		return(v.equals("A型")==true?UserBloodEnum.USERBLOOD_A:
			(v.equals("B型")==true?UserBloodEnum.USERBLOOD_B:
				(v.equals("AB型")==true?UserBloodEnum.USERBLOOD_AB:
					(v.equals("O型")==true?UserBloodEnum.USERBLOOD_O:UserBloodEnum.USERBLOOD_UNKNOWN))));
	}
	public static String changeUserBloodEnumToString(UserBloodEnum type){
		return (type==UserBloodEnum.USERBLOOD_A)?"A型":
			((type==UserBloodEnum.USERBLOOD_AB)?"AB型":
				((type==UserBloodEnum.USERBLOOD_B)?"B型":
					((type==UserBloodEnum.USERBLOOD_O)?"O型":"")));
	}
	public static String changeUserEditEnumToString(UserEditEnum type){
		return (type==UserEditEnum.UserEdit_EMAIL)?"useredit_email":
			((type==UserEditEnum.UserEdit_NICK)?"useredit_nick":
				((type==UserEditEnum.UserEdit_QQ)?"useredit_qq":
					((type==UserEditEnum.UserEdit_HEIGHT)?"useredit_height":
						((type==UserEditEnum.UserEdit_WEIGHT)?"useredit_weight":
							((type==UserEditEnum.UserEdit_SIGN)?"useredit_sign":"")))));
	}
	public static String changeUserEditEnumToChinese(UserEditEnum type){
		return (type==UserEditEnum.UserEdit_EMAIL)?"邮箱":
			((type==UserEditEnum.UserEdit_NICK)?"昵称":
				((type==UserEditEnum.UserEdit_QQ)?"QQ":
					((type==UserEditEnum.UserEdit_HEIGHT)?"身高":
						((type==UserEditEnum.UserEdit_WEIGHT)?"体重":
							((type==UserEditEnum.UserEdit_SIGN)?"签名":"")))));
	}
	public static UserEditEnum changeStringToUserEditEnum(String type){
		// Reads back the keys written by changeUserEditEnumToString; an unknown key, including the
		// empty string that method returns for unlisted constants, gives UserEdit_UNKNOWN.
		return(type.equals("useredit_email")==true?UserEditEnum.UserEdit_EMAIL:
			(type.equals("useredit_nick")==true?UserEditEnum.UserEdit_NICK:
				(type.equals("useredit_qq")==true?UserEditEnum.UserEdit_QQ:
					(type.equals("useredit_height")==true?UserEditEnum.UserEdit_HEIGHT:
						(type.equals("useredit_weight")==true?UserEditEnum.UserEdit_WEIGHT:
							(type.equals("useredit_sign")==true?UserEditEnum.UserEdit_SIGN:UserEditEnum.UserEdit_UNKNOWN))))));
	}
	public static void RankImageViewSrc (String rank_info, ImageView rank_img,Activity activity){
		// Builds the drawable name from the rank, e.g. rank_info "3" looks up top_rank_3.
		// getIdentifier returns 0 when no such drawable exists, and then no rank icon is shown.
		String group_icon="top_rank_"+ rank_info;
		int image_id=activity.getResources().getIdentifier(group_icon, "drawable", activity.getPackageName());
		rank_img.setImageDrawable(image_id != 0 ? activity.getResources().getDrawable(image_id) : null);
	}
}
