package com.renvonex.ralfael.activity;

import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvonex.ralfael.R;
import com.renvonex.ralfael.RalfaelApplication;
import com.renvonex.ralfael.activity.base.FirstBaseActivity;
import com.renvonex.ralfael.api.message.MsgLatestReq;
import com.renvonex.ralfael.api.sys.AppVersionReq;
import com.renvonex.ralfael.fragment.InfoFragment;
import com.renvonex.ralfael.fragment.MallFragment;
import com.renvonex.ralfael.fragment.MessageFragment;
import com.renvonex.ralfael.fragment.MineFragment;
import com.renvonex.ralfael.fragment.NewHomeFragment;
import com.renvonex.ralfael.service.UpdateService;
import com.renvonex.ralfael.util.APKUtils;
import com.renvonex.ralfael.util.HttpUtil;
import com.renvonex.ralfael.util.LoginUtil;
import com.renvonex.ralfael.util.NetworkUtil;
import com.renvonex.ralfael.util.PermissionsUtils;
import com.renvonex.ralfael.util.SPUtil;
import com.renvonex.ralfael.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FirstBaseActivity implements View.OnClickListener {

    private long lastTime = 0;

    @BindView(R.id.tvRedPoint)
    TextView tvRedPoint;
    @BindView(R.id.line)
    Toolbar line;
    @BindView(R.id.tvExitVirtual)
    TextView tvExitVirtual;

    @BindView(R.id.main_home_btn)  ImageButton mHomeBtn;
    @BindView(R.id.main_info_btn)    ImageButton mInfoBtn;
    @BindView(R.id.main_mall_btn)    ImageButton mMallBtn;
    @BindView(R.id.main_mine_btn)    ImageButton mMineBtn;
    @BindView(R.id.main_message_btn) ImageButton mMessageBtn;
    @BindView(R.id.main_home_tv)     TextView mHomeTv;
    @BindView(R.id.main_info_tv)       TextView mInfoTv;
    @BindView(R.id.main_mall_tv)       TextView mMallTv;
    @BindView(R.id.main_message_tv)    TextView mMessageTv;
    @BindView(R.id.main_mine_tv)       TextView mMineTv;
    @BindView(R.id.main_home_layout)    LinearLayout mHomeLayout;
    @BindView(R.id.main_info_layout)      LinearLayout mInfoLayout;
    @BindView(R.id.main_mall_layout)      LinearLayout mMallLayout;
    @BindView(R.id.main_message_layout)   LinearLayout mMessageLayout;
    @BindView(R.id.main_mine_layout)      LinearLayout mMineLayout;
    @BindView(R.id.menu_layout)           LinearLayout mMenuLayout;

    private FragmentManager fm;

    private NewHomeFragment homeFragment;
    private InfoFragment infoFragment;
    private MallFragment mallFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;

    public static MainActivity mainActivity;

    public static MainActivity getInstance(){
        return mainActivity;
    }

    public static void goActivityToHome(Context context){
        Intent intent=new Intent(context,MainActivity.class);
        context.startActivity(intent);
    }
    public static void goActivityToMe(Context context){
        Intent intent=new Intent(context,MainActivity.class);
        intent.putExtra("isGoMe",true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity=this;
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        fm = getFragmentManager();
        homeFragment = (NewHomeFragment) fm.findFragmentByTag("home_tab");
        infoFragment = (InfoFragment) fm.findFragmentByTag("info_tab");
        mallFragment = (MallFragment) fm.findFragmentByTag("mall_tab");
        mineFragment = (MineFragment) fm.findFragmentByTag("mine_tab");
        messageFragment = (MessageFragment) fm.findFragmentByTag("message_tab");
        initData();
        initView();

        if(getIntent()!=null && getIntent().getBooleanExtra("isGoMe",false)){
            setCurrentTab(MINE_TAB);
        }else{
            setCurrentTab(HOME_TAB);
        }

        checkVersion();
    }

    private void initData(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvonex.action.LOGOUT_ACTION");
        filter.addAction("com.renvonex.action.DOWNLOAD_UPDATE_ACTION");
        filter.addAction("PUSH_ALARM");
        registerReceiver(mReceiver, filter);
        if(LoginUtil.isLogin()){
            httpGetLastMessage();
        }
    }

    private void initView() {
        mHomeLayout.setOnClickListener(this);
        mInfoLayout.setOnClickListener(this);
        mMallLayout.setOnClickListener(this);
        mMessageLayout.setOnClickListener(this);
        mMineLayout.setOnClickListener(this);

        mHomeBtn.setOnClickListener(this);
        mInfoBtn.setOnClickListener(this);
        mMallBtn.setOnClickListener(this);
        mMineBtn.setOnClickListener(this);
        mMessageBtn.setOnClickListener(this);

        tvExitVirtual.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        tvExitVirtual.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                        tvExitVirtual.setAlpha(1f);
                        isShowExitVirtual(false);
                        isShowTab(true);
                        if(homeFragment!=null){
                            homeFragment.exitVirtual();
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.main_home_btn:
            case R.id.main_home_layout:
                setCurrentTab(HOME_TAB);
                break;
            case R.id.main_info_btn:
            case R.id.main_info_layout:
                startActivity(new Intent(this,InfoActivity.class));
                break;
            case R.id.main_mall_btn:
            case R.id.main_mall_layout:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.show(this,"请检查您的网络");
                    return;
                }
                startActivity(new Intent(this,MallActivity.class));
                break;
            case R.id.main_message_btn:
            case R.id.main_message_layout:
                setCurrentTab(MESSAGE_TAB);
                break;
            case R.id.main_mine_btn:
            case R.id.main_mine_layout:
                setCurrentTab(MINE_TAB);
                break;
        }
    }

    private static final int HOME_TAB = 0x01;
    private static final int INFO_TAB = 0x02;
    private static final int MALL_TAB = 0x03;
    private static final int MESSAGE_TAB = 0x05;
    private static final int MINE_TAB = 0x04;

    private void setCurrentTab(int tab) {
        FragmentTransaction tansaction = fm.beginTransaction();
        hideFragment(tansaction);
        resetTab();

        switch (tab){
            case HOME_TAB:
                mHomeBtn.setBackgroundResource(R.mipmap.tab_icon_home_selected);
                mHomeTv.setTextColor(getResources().getColor(R.color.ralfael_basic));
                if(homeFragment == null){
                    homeFragment = new NewHomeFragment();
                    tansaction.add(R.id.main_content,homeFragment,"home_tab");
                }else{
                    tansaction.show(homeFragment);
                }
                break;
            case INFO_TAB:
                mInfoBtn.setBackgroundResource(R.mipmap.tab_icon_message_selected);
                mInfoTv.setTextColor(getResources().getColor(R.color.ralfael_basic));
                if(infoFragment == null){
                    infoFragment = new InfoFragment();
                    tansaction.add(R.id.main_content,infoFragment,"info_tab");
                }else{
                    tansaction.show(infoFragment);
                }
                break;
            case MALL_TAB:
                mMallBtn.setBackgroundResource(R.mipmap.tab_icon_mall_selected);
                mMallTv.setTextColor(getResources().getColor(R.color.ralfael_basic));
                if(mallFragment == null){
                    mallFragment = new MallFragment();
                    tansaction.add(R.id.main_content,mallFragment,"mall_tab");
                }else{
                    tansaction.show(mallFragment);
                }
                break;
            case MINE_TAB:
                mMineBtn.setBackgroundResource(R.mipmap.tab_icon_my_selected);
                mMineTv.setTextColor(getResources().getColor(R.color.ralfael_basic));
                if(mineFragment == null){
                    mineFragment = new MineFragment();
                    tansaction.add(R.id.main_content,mineFragment,"mine_tab");
                }else{
                    tansaction.show(mineFragment);
                }
                break;
            case MESSAGE_TAB:
                mMessageBtn.setBackgroundResource(R.mipmap.tab_icon_message_selected);
                mMessageTv.setTextColor(getResources().getColor(R.color.ralfael_basic));
                if(messageFragment == null){
                    messageFragment = new MessageFragment();
                    tansaction.add(R.id.main_content,messageFragment,"message_tab");
                }else{
                    tansaction.show(messageFragment);
                }
                break;
            default:
                break;
        }
        tansaction.commit();
    }

    //隐藏所有Fragment
    private void hideFragment(FragmentTransaction tansaction){
        if(homeFragment != null){
            tansaction.hide(homeFragment);
        }
        if(infoFragment != null){
            tansaction.hide(infoFragment);
        }
        if(mallFragment != null){
            tansaction.hide(mallFragment);
        }
        if(mineFragment != null){
            tansaction.hide(mineFragment);
        }
        if(messageFragment != null){
            tansaction.hide(messageFragment);
        }
    }

    //恢复所有Text的颜色,图标
    private void resetTab(){
        mHomeBtn.setBackgroundResource(R.mipmap.tab_icon_home_default);
        mInfoBtn.setBackgroundResource(R.mipmap.tab_icon_message_default);
        mMallBtn.setBackgroundResource(R.mipmap.tab_icon_mall_default);
        mMineBtn.setBackgroundResource(R.mipmap.tab_icon_my_default);
        mHomeTv.setTextColor(getResources().getColor(R.color.ralfael_black));
        mInfoTv.setTextColor(getResources().getColor(R.color.ralfael_black));
        mMallTv.setTextColor(getResources().getColor(R.color.ralfael_black));
        mMineTv.setTextColor(getResources().getColor(R.color.ralfael_black));

        mMessageBtn.setBackgroundResource(R.mipmap.tab_icon_message_default);
        mMessageTv.setTextColor(getResources().getColor(R.color.ralfael_black));
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        long duration = current - lastTime;
        if (duration > 2000) {
            ToastUtil.showShortToast("再按一次返回到桌面");
            lastTime = current;
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    //版本检查
    private String apkUrl;
    private void checkVersion(){
        //判断是否已经登陆，如没有登陆跳过版本检测
        if(!LoginUtil.isLogin()) return;
        AppVersionReq appVersionReq = new AppVersionReq(RalfaelApplication.getRalfaelToken());
        appVersionReq.request(this, new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                JSONObject content = jsonObject.getJSONObject("content");
                if (!content.has("versionCode") || content == null) {
                    ToastUtil.show(MainActivity.this,"版本获取失败");
                    return;
                }

                Integer versionCode = content.getInt("versionCode");
                String versionName = content.getString("versionName");
                String updateLog = content.getString("updateLog");
                Integer updateVersion = content.getInt("updateVersion");
                apkUrl = content.getString("url");

                Integer curVersion = APKUtils.getVersionCode(MainActivity.this);
                //强制升级
                if(updateVersion>curVersion){
                    showUpdateDialog(versionName,updateLog);
                    return;
                }
                //推介升级
                Object ignored = new SPUtil(MainActivity.this, "version").getValue("ignore_version_code");
                if(versionCode>curVersion && !versionCode.equals(ignored)){
                    Intent intent = new Intent(MainActivity.this,VersionActivity.class)
                            .putExtra("UpdateLog",updateLog)
                            .putExtra("Apk_Download_Url",apkUrl)
                            .putExtra("VersionCode",versionCode);
                    startActivity(intent);
                }

            }
        });
    }

    private void showUpdateDialog(String versionName,String updateLog){
        View dialogView = View.inflate(this, R.layout.dialog_update_version, null);
        final Dialog dialog = new Dialog(MainActivity.this, R.style.UpdateDialog);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tvContent);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        TextView btnUpdate = (TextView) dialogView.findViewById(R.id.btnUpdate);
        tvContent.setText(updateLog);

        btnUpdate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //下载操作
                //初始化服务
                Intent intent = new Intent(MainActivity.this, UpdateService.class)
                        .putExtra("Apk_Download_Url",apkUrl);
                startService(intent);
                //显示弹窗
                showDownloadDialog();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private AlertDialog downloadDialog;
    private void showDownloadDialog(){
        if (downloadDialog == null){
            downloadDialog = new AlertDialog.Builder(this).create();
            downloadDialog.show();
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            Window window = downloadDialog.getWindow();
            window.setContentView(R.layout.dialog_download);
            View cancelTv = window.findViewById(R.id.dialog_download_cancel_tv);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendBroadcast(new Intent("noti_delete"));
                    ToastUtil.show(MainActivity.this,"下载已停止,退出应用");
                    finish();
                }
            });
        }else{
            downloadDialog.show();
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.renvonex.action.LOGOUT_ACTION")) {
                finish();
            } else if (action.equals("com.renvonex.action.DOWNLOAD_UPDATE_ACTION")) {
                if (downloadDialog != null) {
                    Window window = downloadDialog.getWindow();
                    ProgressBar progressPb = (ProgressBar) window.findViewById(R.id.progress_pb);
                    TextView progressTv = (TextView) window.findViewById(R.id.progress_tv);
                    int progress = intent.getIntExtra("DownloadProgress", 0);

                    String progressStr = progress + "%";
                    progressPb.setProgress(progress);
                    progressTv.setText(progressStr);
                }
            }else if("PUSH_ALARM".equals(action)){
                isShowRedPoint(true);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    public void loginMiss(){
        MainActivity.goActivityToHome(mainActivity);
        LoginActivity.goActivity(mainActivity);
        if(homeFragment!=null)
            homeFragment.loginOut();
    }

    @Override
    public void finish(){
        mainActivity = null;
        super.finish();
    }

    private void httpGetLastMessage(){
        MsgLatestReq msgLatestReq = new MsgLatestReq(RalfaelApplication.getRalfaelToken());
        msgLatestReq.request(this,new HttpUtil.HttpCallBack(this) {
            @Override
            public void handleJsonResult(JSONObject jsonObject) throws JSONException {
                JSONObject content = jsonObject.optJSONObject("content");
                if(content==null) return;
                if(content.optInt("totalNotRead")==0)
                    return;
                isShowRedPoint(true);
            }
        });

    }

    public void isShowRedPoint(boolean isShow){
        tvRedPoint.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    public void isShowTab(boolean isShow){
        if (isShow){
            line.setVisibility(View.VISIBLE);
            mMenuLayout.setVisibility(View.VISIBLE);
        }else{
            line.setVisibility(View.GONE);
            mMenuLayout.setVisibility(View.GONE);
        }
    }

    public void isShowExitVirtual(boolean isShow){
        if (isShow){
            tvExitVirtual.setVisibility(View.VISIBLE);
        }else {
            tvExitVirtual.setVisibility(View.GONE);
        }
    }

}
