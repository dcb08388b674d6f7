/*
 * Shows a user profile received under the intent extra "userhome_userinfo" and saves the user's
 * edits to the server in one request. Every editor writes into the same three places: the new
 * value goes into userInfo, then into the matching TextView or radio button, then into params
 * under its server key, and isUpdate is set. The editors are the emotion chooser, the blood and
 * gender radio groups, the date picker, and the public updateContent and updateAddress. The title
 * bar's save button sends params only while isUpdate is set. When the server returns status 1 it
 * stores userInfo, flags the profile fragment to reload and finishes.
 */
package cc.qzone.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.qzone.R;
import cc.qzone.base.AppManager;
import cc.qzone.base.https.MyResponseHandler;
import cc.qzone.base.listener.TitleBarClickListener;
import cc.qzone.base.ui.BaseActivity;
import cc.qzone.base.utils.CommonLog;
import cc.qzone.base.utils.DeviceUtils;
import cc.qzone.base.utils.LogFactory;
import cc.qzone.base.utils.StringUtils;
import cc.qzone.base.widget.MyToast;
import cc.qzone.config.Constants;
import cc.qzone.db.sp.LoginUserDb;
import cc.qzone.entity.AddressEntity;
import cc.qzone.entity.StatusEntity;
import cc.qzone.entity.UserInfoEntity;
import cc.qzone.httpRequest.UserHttpRequest;
import cc.qzone.listener.ListChooserListener;
import cc.qzone.ui.indexpage.IndexActivity;
import cc.qzone.ui.indexpage.fragment.MineFragment;
import cc.qzone.utils.ConstellationUtils;
import cc.qzone.utils.UserInfoUtils;
import cc.qzone.widget.ListChooser;
import cc.qzone.widget.UIGLoadingProgress;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Profile editing screen: it keeps the entity being edited, the pending request parameters and a
 * dirty flag in sync across every editor.
 */
@SuppressLint("ResourceAsColor")
public class EditUserInfoActivity extends BaseActivity {
	
	/**
	 * Profile entity being edited; it is mutated in place by every editor and written to
	 * LoginUserDb after a successful save. It stays null when the intent has no extras, and then
	 * the editors' dereferences throw into their catch blocks, which only log.
	 */
	public UserInfoEntity userInfo=null;
	
	/**
	 * Clickable rows; addListener wires all of them except edit_gold and edit_diamond to the
	 * shared click listener.
	 */
	private RelativeLayout edit_email=null,edit_nick=null,edit_qq=null,
			edit_gender=null,edit_birthday=null,edit_blood=null,
			edit_height=null,edit_weight=null,edit_address=null,
			edit_emotion=null,edit_sign=null,edit_gold=null, 
			edit_diamond=null;
	
	private TextView emailTxt=null,nickTxt=null,qqTxt=null,
						birthdayTxt=null,constellationTxt=null,
						heightTxt=null,weightTxt=null,
						addressTxt=null,emotionTxt=null,signTxt=null,
						levelTxt=null,goldTxt=null,diamondTxt=null;
	
	/**
	 * Pop-up list for the emotion status; its selection callback is registered in initView.
	 */
	private ListChooser emotionChooser=null;
	
	private RadioButton radioMale=null,radioFemale=null,
			radioBloodA=null,radioBloodB=null,radioBloodAB=null,radioBloodO=null;
	
	private RadioGroup bloodRadioGroup=null,genderRadioGroup=null;
	
	private ImageView rankImageView=null;
	
	/**
	 * Dirty flag: set by any edit and cleared only when the server returns status 1. It decides
	 * whether Back asks for confirmation and whether Save sends anything.
	 */
	private boolean isUpdate=false;
	private UIGLoadingProgress mLoadingProgress=null;
	/**
	 * Accumulates only the changed fields, keyed by server field name, so the save request carries
	 * just what the user touched. It is created in initClass.
	 */
	private RequestParams params=null;
	
	private static final CommonLog log= LogFactory.createLog("EditUserInfoActivity");
	
	// ----------------------------------
	@Override
	public void initTitleBar() {
		// Title and right-button label are Chinese UI strings ("edit profile", "save").
		this.titleBar.setTitle("修改资料");
		this.titleBar.setRightBtnText("保存");
		this.titleBar.setBtnOnClickListener(new TitleBarClickListener() {

			public void leftBtnClicked() {
				// With no pending changes Back leaves at once; otherwise a dialog offers to save
				// or to discard.
				if(isUpdate==false){
					back();
				}else{
					new AlertDialog.Builder(self)    
	                .setIcon(android.R.drawable.ic_dialog_info)
	                .setTitle("您修改的资料还未保存")               //设置标题  
	                .setMessage("确定退出？")   
	                .setPositiveButton("保存资料", new DialogInterface.OnClickListener() { //设置确定按钮    
						
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							// Saving from the dialog reuses the Save button path, so the screen
							// finishes only if the server later returns status 1.
							rightBtnClicked();
						}  
	                })  
	                .setNegativeButton("不保存", new DialogInterface.OnClickListener() {    
	                    public void onClick(DialogInterface dialog, int which) {    
	                    	// Discard leaves without sending params, and the edits already applied
	                    	// to userInfo are not written to LoginUserDb.
	                    	back();
	                    }    
	                }).show();
				}
			}

			public void rightBtnClicked() {
				
				try{
					// Nothing is sent unless some editor set isUpdate; otherwise a toast says
					// nothing was changed.
					if(isUpdate==true){
						UserHttpRequest.actinfo(params, self, new MyResponseHandler(){
							@Override
					        public void onStart() {
					            super.onStart();
					            // The button is disabled while the request runs, which stops a
					            // second tap from sending a duplicate request; both onFailure and
					            // onSuccess enable it again.
					            titleBar.getRightBtn().setEnabled(false);
					            if (mLoadingProgress != null) {
					                mLoadingProgress.show();
					                mLoadingProgress.setLoadingText("保存");
					            }
					        }
					        
					        @Override
					        public void onFailure(int statusCode, Header[] headers) {
					            super.onFailure(statusCode, headers);
					            titleBar.getRightBtn().setEnabled(true);
					            if (mLoadingProgress != null) {
					                mLoadingProgress.hide();
					            }
					        }
					        
					        @Override
					        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					        	try{		            
						            super.onSuccess(statusCode, headers, response);
						            
						            titleBar.getRightBtn().setEnabled(true);
						            
						            // A response without a status entity only hides the progress;
						            // a status entity is parsed and its server message is shown in
						            // the progress view.
						            if (StatusEntity.hasStatusEntity(response)) {
						                StatusEntity entity = new StatusEntity();
						                entity.parseData(response);
						                
						                mLoadingProgress.show();
						                mLoadingProgress.setLoadingText(entity.msg);
						                
						                log.e("entity.msg  " + entity.msg+" entity.status"+entity.status);
						                
						                // The server message stays visible for 1000 ms on the
						                // global handler before the result is acted on.
						                AppManager.getGlobalHandler().postDelayed(new Runnable() {
						                    public void run() {
						                        mLoadingProgress.hide();
						                        
						                        // Only status 1 counts as saved; any other status
						                        // hides the message and leaves the screen open with
						                        // isUpdate still set, so the user can retry.
						                        if (entity.status == 1) {
						                        	isUpdate=false;
						                        	
						                        	// The local copy of the logged-in user is replaced
						                        	// with the edited entity, so other screens read the
						                        	// new values without refetching.
						                        	LoginUserDb.getInstance().putAll(userInfo);  
						                        	
						                        	// If the first activity is IndexActivity showing
						                        	// MineFragment, that fragment's cached userInfo is
						                        	// dropped and needReload is set, so it refreshes
						                        	// when shown again.
						                        	Activity activity = AppManager.getInstance().getFirstActivity();
									                if(activity instanceof IndexActivity){
									                	IndexActivity indexActivity = (IndexActivity) activity;
									                	Fragment currentFragment=indexActivity.mCurrentFragment;
									                	
									                	if(currentFragment instanceof MineFragment){
									                		MineFragment mineF = (MineFragment) currentFragment;
									                		mineF.needReload=true;
									                		mineF.userInfo=null;
									                	}
									                }
									                
						                            finish();
						                           
						                        }      
						                    }
						                }, 1000);
						            } else {
						                if (mLoadingProgress != null) {
						                    mLoadingProgress.hide();
						                }           
						            }
					        	}catch (Exception ex) {
					    			log.e(ex);
					    		}     
					        }
						});
					}else{
						MyToast.showToast("未做任何修改哦~", Toast.LENGTH_SHORT);
					}
				}catch(Exception ex){
					log.e(ex);
				}
				
			}

			public void titleBtnClicked() {

			}
		});
	}

	// ----------------------------------
	/**
	 * 当Activity被创建时调用此方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order below matters. findView must fill the view fields before initView uses them.
		// initView checks the saved radio buttons before addListener attaches radioListener, so
		// loading the profile does not mark it as changed. params is created in initClass, before
		// any listener can put into it.
		super.onCreate(savedInstanceState);
		
		try{
			setContentView(R.layout.ui_user_edituserinfo);
					
			Bundle bundle=getIntent().getExtras();
			if(bundle!=null){
				// The profile arrives as a serialized extra; without one, userInfo stays null.
				userInfo=(UserInfoEntity) bundle.get("userhome_userinfo");
			}
			findView();
			initView();
			initClass();
			addListener();
			
			// Sets the height of the bottom ad area by its layout id.
			this.initBaiduAdHeight(R.id.baidu_ads_bottom);
		}catch(Exception ex){
			log.e(ex);
		}
	}
	
	// ----------------------------------
	@Override
	protected void onResume() {
		super.onResume();

	}
	
	// ----------------------------------
	@Override
	public void onDestroy() {	
		try{
			// mLoadingProgress may be null if initClass failed, so any exception here is ignored
			// and destruction continues.
			mLoadingProgress.dismiss();
		}catch(Exception ex){
			
		}
		super.onDestroy();
	}

	// ----------------------------------
	private void findView() {
		try{
			// Resolves every view from the ui_user_edituserinfo layout; a failed cast stops the
			// rest of the lookups and is only logged.
			edit_email = (RelativeLayout) findViewById(R.id.edit_email);
			edit_nick = (RelativeLayout) findViewById(R.id.edit_nick);
			edit_qq = (RelativeLayout) findViewById(R.id.edit_qq);
			
			edit_gender=(RelativeLayout) findViewById(R.id.edit_gender);
			edit_birthday=(RelativeLayout) findViewById(R.id.edit_birthday);
			
			edit_blood = (RelativeLayout) findViewById(R.id.edit_blood);
			edit_height = (RelativeLayout) findViewById(R.id.edit_height);
			edit_weight = (RelativeLayout) findViewById(R.id.edit_weight);
			edit_address = (RelativeLayout) findViewById(R.id.edit_address);
			edit_emotion = (RelativeLayout) findViewById(R.id.edit_emotion);
			edit_sign = (RelativeLayout) findViewById(R.id.edit_sign);
			edit_gold = (RelativeLayout) findViewById(R.id.edit_gold);
			edit_diamond = (RelativeLayout) findViewById(R.id.edit_diamond);
			
			emailTxt = (TextView) findViewById(R.id.emailTxt);
			nickTxt = (TextView) findViewById(R.id.nickTxt);
			qqTxt = (TextView) findViewById(R.id.qqTxt);
			
			birthdayTxt = (TextView) findViewById(R.id.birthdayTxt);
			constellationTxt = (TextView) findViewById(R.id.constellationTxt);
			
			heightTxt = (TextView) findViewById(R.id.heightTxt);
			weightTxt = (TextView) findViewById(R.id.weightTxt);
			addressTxt = (TextView) findViewById(R.id.addressTxt);
			emotionTxt = (TextView) findViewById(R.id.emotionTxt);
			signTxt = (TextView) findViewById(R.id.signTxt);
			levelTxt = (TextView) findViewById(R.id.levelTxt);
			
			goldTxt = (TextView) findViewById(R.id.goldTxt);
			diamondTxt = (TextView) findViewById(R.id.diamondTxt);
			rankImageView = (ImageView) findViewById(R.id.rankImageView);
			
			emotionChooser=(ListChooser) findViewById(R.id.emotionChooser);
			
			radioMale=(RadioButton) findViewById(R.id.radioMale);
			radioFemale=(RadioButton) findViewById(R.id.radioFemale);
			
			radioBloodA=(RadioButton) findViewById(R.id.radioBloodA);
			radioBloodB=(RadioButton) findViewById(R.id.radioBloodB);
			radioBloodAB=(RadioButton) findViewById(R.id.radioBloodAB);
			radioBloodO=(RadioButton) findViewById(R.id.radioBloodO);
			
			bloodRadioGroup=(RadioGroup) findViewById(R.id.bloodRadioGroup);
			genderRadioGroup=(RadioGroup) findViewById(R.id.genderRadioGroup);
		}catch(Exception ex){
			log.e(ex);
		}

	}

	// ----------------------------------
	@SuppressLint("DefaultLocale")
	private void initView() {
		try{
			// Fixed Chinese emotion labels shown in the chooser; the same labels are what
			// userInfo.user_emotion holds and what the callback compares against.
			String[] emotion_str={"单身","求交往","暗恋中","暧昧中","热恋中"};
			List<String> emotionlist = new ArrayList<String>();
			for(int i=0;i<emotion_str.length;i++){
				emotionlist.add(emotion_str[i]);
			}
			
			emotionChooser.initWidget(new ListChooserListener() {
				
				@Override
				public void selectedText(String text) {
					emotionTxt.setText(text);
					// Selecting the current value again (case-insensitive) changes nothing. A new
					// value is stored as its label in userInfo but sent as the server code
					// returned by UserInfoUtils.
					if(!text.equalsIgnoreCase(userInfo.user_emotion)){
						userInfo.user_emotion=text;
						isUpdate=true;
						params.put("user_emotion", UserInfoUtils.changeUserEmotionChineseToString(text));
					}
				}
			},emotionlist,emotionlist.size());
			
			
			if(userInfo!=null){
				emailTxt.setText(userInfo.email);
				nickTxt.setText(userInfo.user_name);
				
				// Birth fields are strings; each is parsed with StringUtils.toInt before use.
				int year=StringUtils.toInt(userInfo.birth_year);
				int month=StringUtils.toInt(userInfo.birth_month);
				int day=StringUtils.toInt(userInfo.birth_day);
				
				// The birthday text is shown only for a positive year, for example "1990-5-7".
				// With no year the field keeps its layout text, and showDate then falls back to
				// today's date.
				if(year>0){
					String birthday = String.format("%d-%d-%d", year,month,day);
					birthdayTxt.setText(birthday);
				}
				
				// The constellation label is derived from the parsed month and day whether or not
				// a year was set.
				String ConstellationStr = ConstellationUtils.changeConstellationStr(month, day);
				constellationTxt.setText(ConstellationStr);
				
				// Height, weight and QQ are shown only when they parse to a positive number, so a
				// stored "0" leaves the layout placeholder in place.
				if(StringUtils.toLong(userInfo.user_height)>0){
					heightTxt.setText(userInfo.user_height);
				}
				if(StringUtils.toLong(userInfo.user_weight)>0){
					weightTxt.setText(userInfo.user_weight);
				}
				if(StringUtils.toLong(userInfo.user_qq)>0){
					qqTxt.setText(userInfo.user_qq);
				}
				
				addressTxt.setText(userInfo.user_region);
				emotionTxt.setText(userInfo.user_emotion);
				signTxt.setText(userInfo.user_sign);
				goldTxt.setText(userInfo.user_gold);
				diamondTxt.setText(userInfo.user_diamond);
				
				// Rank icon and group name are display-only; no editor changes them.
				UserInfoUtils.RankImageViewSrc(userInfo.group_icon, rankImageView,self);
				levelTxt.setText(userInfo.group_name);
				
				// Checks the radio button that matches the stored blood type; an unrecognised
				// value leaves the group unchecked. This runs before addListener, so it is not
				// recorded as an edit.
				Constants.UserBloodEnum bloodEnum=UserInfoUtils.changeStringToUserBloodEnum(userInfo.user_blood);
				if(bloodEnum==Constants.UserBloodEnum.USERBLOOD_A){
					radioBloodA.setChecked(true);
				}else if(bloodEnum==Constants.UserBloodEnum.USERBLOOD_B){
					radioBloodB.setChecked(true);
				}else if(bloodEnum==Constants.UserBloodEnum.USERBLOOD_AB){
					radioBloodAB.setChecked(true);
				}else if(bloodEnum==Constants.UserBloodEnum.USERBLOOD_O){
					radioBloodO.setChecked(true);
				}
				
				Constants.UserGenderEnum genderEnum=UserInfoUtils.changeStringToUserGenderEnum(userInfo.user_gender);
				if(genderEnum==Constants.UserGenderEnum.USERGENDER_FEMALE){
					radioFemale.setChecked(true);
				}else if(genderEnum==Constants.UserGenderEnum.USERGENDER_MALE){
					radioMale.setChecked(true);
				}
			}
		}catch(Exception ex){
			log.e(ex);
		}
		

	}
	
	// ----------------------------------
	private void initClass() {
		try{
			// Created here rather than in findView because it is built from the activity, not
			// looked up from the layout.
			mLoadingProgress = new UIGLoadingProgress(this);
			params=new RequestParams();
		}catch(Exception ex){
			log.e(ex);
		}
	}

	// ----------------------------------
	private void addListener() {

		try{
			// Gold and diamond rows are not registered, so they are display-only.
			edit_email.setOnClickListener(listener);
			edit_nick.setOnClickListener(listener);
			edit_qq.setOnClickListener(listener);
			edit_gender.setOnClickListener(listener);
			edit_birthday.setOnClickListener(listener);
			edit_blood.setOnClickListener(listener);
			edit_height.setOnClickListener(listener);
			edit_weight.setOnClickListener(listener);
			edit_address.setOnClickListener(listener);
			edit_emotion.setOnClickListener(listener);
			edit_sign.setOnClickListener(listener);
			
			bloodRadioGroup.setOnCheckedChangeListener(radioListener);
			genderRadioGroup.setOnCheckedChangeListener(radioListener);
		}catch(Exception ex){
			log.e(ex);
		}
	}
	
	// ----------------------------------
	public RadioGroup.OnCheckedChangeListener radioListener = new RadioGroup.OnCheckedChangeListener() {

	    @Override
	    public void onCheckedChanged(RadioGroup group, int checkedId) {
	        try {
	        	// The checked button's tag string is the value stored and sent: under "blood_type"
	        	// for blood and "user_gender" for gender. Any user check sets isUpdate, even back
	        	// to the original value.
	        	if(group.equals(bloodRadioGroup)){
	        		isUpdate=true;
	        		RadioButton radio = (RadioButton) findViewById(checkedId);
	        		userInfo.user_blood=(String) radio.getTag();
	        		params.put("blood_type", userInfo.user_blood);
                }else if(group.equals(genderRadioGroup)){
                	isUpdate=true;
                	RadioButton radio = (RadioButton) findViewById(checkedId);
                	userInfo.user_gender=(String) radio.getTag();
                	params.put("user_gender", userInfo.user_gender);
                }
	        } catch (Exception ex) {
	        	log.e(ex);
	        }
	    }
	};

	public View.OnClickListener listener = new View.OnClickListener() {
		public void onClick(View v) {
			try{
				Intent intent=null;
				switch (v.getId()) {
				case R.id.edit_email:
					// an email address that is already set cannot be edited
					if (userInfo.email == null || userInfo.email.equals("")) {
						pushEditText(UserInfoUtils.changeUserEditEnumToString(Constants.UserEditEnum.UserEdit_EMAIL), "");
					}
					break;
				case R.id.edit_nick:
					// The nickname editor opens prefilled with the current name, or empty when
					// there is none.
					if (userInfo.user_name == null || userInfo.user_name.equals("")) {
						pushEditText(UserInfoUtils.changeUserEditEnumToString(Constants.UserEditEnum.UserEdit_NICK), "");
					} else {
						StringUtils.toInt(userInfo.user_gold);
						pushEditText(UserInfoUtils.changeUserEditEnumToString(Constants.UserEditEnum.UserEdit_NICK), userInfo.user_name);
					}
					break;
				case R.id.edit_qq:
					// A QQ that parses to 0 opens the editor empty instead of showing "0"; height
					// and weight below follow the same rule.
					if(StringUtils.toLong(userInfo.user_qq)==0){
						pushEditText(UserInfoUtils.changeUserEditEnumToString(Constants.UserEditEnum.UserEdit_QQ), "");
					}else{
						pushEditText(UserInfoUtils.changeUserEditEnumToString(Constants.UserEditEnum.UserEdit_QQ), userInfo.user_qq);
					}
					break;
				case R.id.edit_birthday:
					showDate();
					break;
				case R.id.edit_height:
					if(StringUtils.toLong(userInfo.user_height)==0){
						pushEditText(UserInfoUtils.changeUserEditEnumToString(Constants.UserEditEnum.UserEdit_HEIGHT), "");
					}else{
						pushEditText(UserInfoUtils.changeUserEditEnumToString(Constants.UserEditEnum.UserEdit_HEIGHT), userInfo.user_height);
					}
					break;
				case R.id.edit_weight:
					if(StringUtils.toLong(userInfo.user_weight)==0){
						pushEditText(UserInfoUtils.changeUserEditEnumToString(Constants.UserEditEnum.UserEdit_WEIGHT), "");
					}else{
						pushEditText(UserInfoUtils.changeUserEditEnumToString(Constants.UserEditEnum.UserEdit_WEIGHT), userInfo.user_weight);
					}
					break;
				case R.id.edit_address:
					// Address choice happens in AddressActivity; this screen learns the new value
					// only through updateAddress.
					intent = new Intent(self,AddressActivity.class);
					startActivity(intent);
					// The slide-up entry animation is applied only above API level 13.
					if(DeviceUtils.getSDKVersionNumber()>Build.VERSION_CODES.HONEYCOMB_MR2){
						self.overridePendingTransition(R.anim.umeng_xp_slide_in_from_bottom,  
		                          R.anim.empty_anim);  
					}
					break;
				case R.id.edit_emotion:
					// Showing the chooser is the whole action here; the change is recorded in the
					// selectedText callback set up in initView.
					emotionChooser.show();
					break;
				case R.id.edit_sign:
					pushEditText(UserInfoUtils.changeUserEditEnumToString(Constants.UserEditEnum.UserEdit_SIGN), userInfo.user_sign);
					break;
				default:
					break;
				}
			}catch(Exception ex){
				log.e(ex);
			}
			
		}

	};
	
	/**
	 * Opens EditTextActivity with the field type string and the current value under the extras
	 * "userinfo_type" and "userinfo_content".
	 */
	private void pushEditText(String type,String content){
		
		try {
			Intent intent=new Intent(self,EditTextActivity.class);
			intent.putExtra("userinfo_content", content);
			intent.putExtra("userinfo_type", type);
			startActivity(intent);
		}catch (Exception ex) {
			log.e(ex);
		}    
	}
	
	/**
	 * Records an address picked elsewhere: the display title goes into userInfo.user_region, while
	 * the city and province ids from the entity are sent. A null entity is ignored.
	 */
	public void updateAddress(AddressEntity cityEntity,String title){
		if(cityEntity!=null){
			try{
				isUpdate=true;
				addressTxt.setText(title);
				
				params.put("area_city", cityEntity.getString("c_id"));
				params.put("area_province", cityEntity.getString("p_id"));
				
				userInfo.user_region=title;
			}catch(Exception ex){
				log.e(ex);
			}
		}
	}
	
	/**
	 * Applies a text value produced outside this class to the field named by type. A value equal
	 * to the current one, ignoring case, is dropped, and types not listed here are also ignored. A
	 * changed value updates userInfo, the label and params. A blank or zero value shows the
	 * edituserinfo_empty resource string, but the raw value is still sent. For example, height "0"
	 * shows the empty text and sends user_height=0.
	 */
	public void updateContent(Constants.UserEditEnum type,String content){
		
		try{
			if(userInfo!=null){
				String emptyStr=getResources().getString(R.string.edituserinfo_empty);
				
				if(type==Constants.UserEditEnum.UserEdit_EMAIL){
					if(!content.equalsIgnoreCase(userInfo.email)){
						isUpdate=true;
						userInfo.email=content;
						if(content.equalsIgnoreCase("")){
							emailTxt.setText(emptyStr);
						}else{
							emailTxt.setText(content);
						}
						params.put("email", userInfo.email);	
					}
				}else if(type==Constants.UserEditEnum.UserEdit_WEIGHT){
					if(!content.equalsIgnoreCase(userInfo.user_weight)){
						isUpdate=true;
						userInfo.user_weight=content;
						// Weight is tested with toInt while height and QQ use toLong, so an overly
						// long weight string may be treated as zero and shown as empty.
						if(StringUtils.toInt(content)==0){
							weightTxt.setText(emptyStr);
						}else{
							weightTxt.setText(content);
						}
						params.put("user_weight", content);
					}
				}else if(type==Constants.UserEditEnum.UserEdit_HEIGHT){
					if(!content.equalsIgnoreCase(userInfo.user_height)){
						isUpdate=true;
						userInfo.user_height=content;
						if(StringUtils.toLong(content)==0){
							heightTxt.setText(emptyStr);
						}else{
							heightTxt.setText(content);
						}
						params.put("user_height", userInfo.user_height);
					}
				}else if(type==Constants.UserEditEnum.UserEdit_QQ){
					if(!content.equalsIgnoreCase(userInfo.user_qq)){
						isUpdate=true;
						userInfo.user_qq=content;
						if(StringUtils.toLong(content)==0){
							qqTxt.setText(emptyStr);
						}else{
							qqTxt.setText(content);
						}
						params.put("user_qq",userInfo.user_qq);
					}
				}else if(type==Constants.UserEditEnum.UserEdit_SIGN){
					if(!content.equalsIgnoreCase(userInfo.user_sign)){
						isUpdate=true;
						userInfo.user_sign=content;
						if(content.equalsIgnoreCase("")){
							signTxt.setText(emptyStr);
						}else{
							signTxt.setText(content);
						}
						params.put("user_sign", userInfo.user_sign);
					}
				}else if(type==Constants.UserEditEnum.UserEdit_NICK){
					if(!content.equalsIgnoreCase(userInfo.user_name)){
						isUpdate=true;
						userInfo.user_name=content;
						if(content.equalsIgnoreCase("")){
							nickTxt.setText(emptyStr);
						}else{
							nickTxt.setText(content);
						}
						params.put("user_name", userInfo.user_name);
					}
				}
			}
		}catch(Exception ex){
			log.e(ex);
		}
	}
	
	// -------------------------------
	private int year = 0, month = 0, day = 0;

	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		// The picker reports year, a 0-based month and the day of month in that order.
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			year = arg1;
			month = arg2;
			day = arg3;
			updateDate();

		}

		// Converts the 0-based month to 1-based for display, the constellation and the three
		// birth_* params. Picking 7 May 1990 arrives as month 4 and is shown and sent as
		// "1990-5-7".
		private void updateDate() {
			try {
				birthdayTxt.setText(new StringBuilder().append(year).append("-")
						.append(month + 1).append("-").append(day));
				
				String ConstellationStr = ConstellationUtils.changeConstellationStr(month+1, day);
				constellationTxt.setText(ConstellationStr);
				
				isUpdate=true;
				userInfo.birth_day=String.valueOf(day);
				userInfo.birth_month=String.valueOf(month+1);
				userInfo.birth_year=String.valueOf(year);
				
				params.put("birth_year", userInfo.birth_year);
				params.put("birth_month", userInfo.birth_month);
				params.put("birth_day", userInfo.birth_day);
			}catch (Exception ex) {
				log.e(ex);
			}    
		}
	};

	/**
	 * Opens the date picker on the birthday currently shown, or on today's date when that text
	 * does not split into exactly three parts.
	 */
	private void showDate() {
		try {	
			String[] birthdayArr=birthdayTxt.getText().toString().split("-");
			
			if(birthdayTxt.getText().equals("")||birthdayArr.length!=3){
				Calendar mycalendar=Calendar.getInstance(Locale.CHINA);
			  	Date mydate=new Date();
			  	mycalendar.setTime(mydate);

			    year=mycalendar.get(Calendar.YEAR);
				month=mycalendar.get(Calendar.MONTH);
				day=mycalendar.get(Calendar.DAY_OF_MONTH);
			}else{
				year = Integer.parseInt(birthdayArr[0]);
				// The shown month is 1-based, so 1 is subtracted for the picker: "1990-5-7" opens
				// at year 1990, month 4, day 7. A non-numeric part throws, and the picker is not
				// shown.
				month = Integer.parseInt(birthdayArr[1])-1;
				day = Integer.parseInt(birthdayArr[2]);
			}
			
			DatePickerDialog dpd=new DatePickerDialog(this,Datelistener,year,month,day);
			dpd.show();
		}catch (Exception ex) {
			log.e(ex);
		}  
	}


}
