/*
 * Runs a doctor's chat screen. It loads server history page by page into a reversed list whose
 * item 0 is treated as the newest message, and shows outgoing text, image and voice messages at
 * once before sending them. Images and voice files are first uploaded on a pool thread and then
 * posted to sendUrl. Live messages from others arrive over an MQTT topic and bump pageOffset so
 * the next history page skips records already shown. A separate paged template list fills a
 * dialog. The URL and parameter fields must be set before the matching request runs, and
 * messageHandler moves finished background work back onto its own looper.
 */
package com.calrolio.zhitaixin.doctor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.blood.ChatAdapter;
import app.blood.MessageTempAdapter;
import base.BaseFragment;
import config.AppDirs;
import app.data.doctor.DoctorDao;
import app.dialog.CenteredDialog;
import app.dialog.DialogHelper;
import app.http.ApiClient;
import app.http.FileUploadTask;
import app.http.LenientJsonObject;
import app.http.MainThreadHandler;
import app.http.Param;
import app.http.RequestJson;
import listeners.AlbumClickListener;
import app.chat.listeners.HistoryRefreshListener;
import app.chat.listeners.ChatKeyboardCallback;
import app.chat.listeners.VoiceRecordResultListener;
import listeners.GuideMethodClickListener;
import listeners.InputSwitchListener;
import listeners.InputTextWatcher;
import app.chat.listeners.MessageSpacingDecoration;
import listeners.MessageTempClickListener;
import listeners.PhotoClickListener;
import app.chat.listeners.ScrollDismissListener;
import app.chat.listeners.SendInputClickListener;
import app.chat.listeners.SendMessageCallback;
import app.chat.listeners.SignalLevelListener;
import app.chat.listeners.SilentHttpCallback;
import app.chat.listeners.TogglePanelListener;
import listeners.TouchToTalkListener;
import app.model.ChatMessage;
import app.model.MessageTempModel;
import mqtt.MqttSubscribeListener;
import mqtt.MqttSubscriber;
import picker.GlideImageLoader;
import app.imageload.InstanceHolder;
import record.RecordStateLogger;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import session.UserSession;
import picker.ImagePickerSettings;
import app.util.KeyboardWatcher;
import app.util.ThreadPools;

import com.calrolio.zhitaixin.doctor.R;
import com.calrolio.zhitaixin.doctor.imagepicker.activity.ImagePickerActivity;
import com.calrolio.zhitaixin.doctor.utils.AppUtils;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One fragment owns two independent paginations: chat history, counted by page, and templates,
 * counted by listPage. Both use the same pageSize and are driven by the helper listeners created
 * in onCreateView, each of which receives this fragment.
 */
public class ChatFragment extends BaseFragment {
    public static final int INITIAL_INDEX = 0;
    /**
     * The camera is launched from the fragment itself, so its result reaches onActivityResult
     * directly.
     */
    private static final int REQ_TAKE_PHOTO = 2503;
    /**
     * The album picker is started on the host activity in openImagePicker, so this result code
     * arrives at the activity first and reaches onActivityResult here only when the host forwards
     * it, for example through handleActivityResult.
     */
    private static final int REQ_ALBUM = 2502;
    public static final int REQ_ADD_TEMP = 2504;
    /**
     * A result with this code replaces the template at pendingIndex with the edited model from the
     * returned intent.
     */
    public static final int REQ_EDIT = 2505;
    /**
     * onRequestPermissionsResult resumes takePhoto for this code and openImagePicker for
     * PERMISSION_ALBUM, but only when every requested permission was granted.
     */
    public static final int PERMISSION_CAMERA = 2510;
    public static final int PERMISSION_ALBUM = 2511;
    public ViewGroup rootView;
    public TextView guideMethodView;
    public TextView messageTempView;
    public TextView albumView;
    public MqttSubscriber mqttClient;
    public String markReadUrl;
    public LinearLayout consultMenu;
    public View dividerView;
    public LinearLayout microphoneLayout;
    public EditText inputField;
    public RefreshLayout refreshLayout;
    public RecyclerView historyList;
    public ImageView addButton;
    public TextView sendButton;
    public ImageView inputSwitch;//切换语音/键盘
    public TextView touchToTalkView;//按住说话
    public ImageView voiceLevelView;//音量大小
    public String doctorId;
    public String sendUrl;
    public String listUrl;
    public String historyUrl;
    /**
     * Read from UserSession in onCreateView and written back and saved through DoctorDao when
     * handleBack lets the screen close.
     */
    public int inputMode;//0=键盘，1=语音
    public int voiceLevel;
    /**
     * Counts live MQTT messages from others received since the last successful history load.
     * Newest-first paging shifts when messages arrive: with 15 per page and 3 new messages, the
     * next page starts with 3 records already on screen. loadHistory skips that many leading
     * records and then resets the count to 0.
     */
    public int pageOffset = 0;
    /**
     * Reset to 1 when loadMessageList is called with isNew false. Advanced only after a successful
     * response that has a data object.
     */
    public int listPage = 1;//模板列表的页码，与聊天记录分开
    public MediaPlayer mediaPlayer;
    public ChatAdapter chatAdapter;
    public RefreshLayout listRefreshLayout;
    public TextView emptyView;
    public RecyclerView listView;
    public CenteredDialog templateDialog;
    public MessageTempAdapter messageAdapter;
    public ImageView previewImage;
    public File photoFile;
    public String templateSaveUrl;
    /**
     * The most recently parsed history record. It persists across pages, so the first record of
     * the next page can still change this message's showTime.
     */
    public ChatMessage previousMessage = null;
    /**
     * Position in messageAdapter that a REQ_EDIT result overwrites. It must be a valid index when
     * that result arrives.
     */
    public int pendingIndex = -1;
    public long recordStartTime;

    /**
     * Base parameters copied into every send request, ahead of message_type and content.
     */
    public final ArrayList sendParams = new ArrayList<>();

    public String listParams;
    /**
     * Base parameters placed before page, pageSize and the optional title filter of each template
     * request.
     */
    public final ArrayList listParamsList = new ArrayList<>();

    /**
     * Appended after page, pageSize and order_by in each history request.
     */
    public final ArrayList historyParams = new ArrayList<>();

    /**
     * When empty, markMessagesRead sends a bare id array. Otherwise the ids travel inside these
     * params.
     */
    public final ArrayList markReadParams = new ArrayList<>();

    public String draftText;
    public boolean isLoading = false;//加载状态
    /**
     * Set in loadHistory once the loaded page reaches the reported page count.
     */
    public boolean noMoreData = false; // 标记是否已无更多数据

    /**
     * Appended to the chat adapter when history reaches its last page.
     */
    public ChatMessage tailMessage;


    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs the fragment. Code 2521 redraws the whole list after a send status changed.
     * Code 2522 carries an image message whose compressed file is ready.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message message) {
            // The default dispatch runs first, so any callback attached to a message still fires
            // before the code checks below.
            super.dispatchMessage(message);
            if (message.what == 2521) {
                chatAdapter.notifyDataSetChanged();
                // Scrolls to position 0, the newest end of the reversed list.
                historyList.scrollToPosition(0);
            } else if (message.what == 2522) {
                // Starts the image upload, type 1, from the handler's thread and not from the pool
                // thread that did the compression.
                uploadAndSend((ChatMessage) message.obj, 1);
            }
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page size for both the history list and the template list. page (history) and listPage
        // (templates) only advance after a successful response.
        pageSize = 15;
        // The recorder is a shared singleton, so these settings and the listeners below belong to
        // whichever ChatFragment was created last. Recordings are saved as MP3 in
        // AppDirs.cacheDir.
        RecordManager.getInstance().changeFormat(RecordConfig.RecordFormat.MP3);
        RecordManager.getInstance().changeRecordDir(AppDirs.cacheDir);//录音文件保存的文件夹路径
        RecordManager.getInstance().setRecordStateListener(new RecordStateLogger());
        // Both listeners hold this fragment, so recording results and volume levels come back to
        // the fragment that set them.
        RecordManager.getInstance().setRecordResultListener(new VoiceRecordResultListener(this));
        RecordManager.getInstance().setRecordSoundSizeListener(new SignalLevelListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again on later calls. Views are
        // looked up and listeners attached only on the first call.
        if (rootView != null) {
            return rootView;
        }

        // 加载布局
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_chat, container, false);
        messageTempView = rootView.findViewById(R.id.tvMessageTemp);
        guideMethodView = rootView.findViewById(R.id.tvGuideMethod);
        albumView = rootView.findViewById(R.id.tvAlbum);
        TextView photoView = rootView.findViewById(R.id.tvPhoto);
        inputField = rootView.findViewById(R.id.etContent);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        historyList = rootView.findViewById(R.id.rvHistory);
        addButton = rootView.findViewById(R.id.ivAdd);
        sendButton = rootView.findViewById(R.id.tvSend);
        consultMenu = rootView.findViewById(R.id.layoutConsultMenu);
        dividerView = rootView.findViewById(R.id.viewDivider);
        inputSwitch = rootView.findViewById(R.id.ivInputSwitch);
        touchToTalkView = rootView.findViewById(R.id.tvTouchToTalk);
        microphoneLayout = rootView.findViewById(R.id.layoutMicroPhone);
        voiceLevelView = rootView.findViewById(R.id.ivVoiceLevel);

        // Mode 0 shows the text field and hides the hold-to-talk button. Any other value shows the
        // reverse, with the switch icon offering the other mode.
        inputMode = UserSession.current().inputMode;
        if (inputMode == 0) {
            inputSwitch.setImageResource(R.drawable.svg_voice);
            inputField.setVisibility(View.VISIBLE);
            touchToTalkView.setVisibility(View.GONE);
        } else {
            inputSwitch.setImageResource(R.drawable.svg_keyboard);
            inputField.setVisibility(View.GONE);
            touchToTalkView.setVisibility(View.VISIBLE);
        }

        refreshLayout.setOnRefreshListener(new HistoryRefreshListener(this));

        chatAdapter = new ChatAdapter(getContext());

        ((SimpleItemAnimator) historyList.getItemAnimator()).setSupportsChangeAnimations(false);
        historyList.setAdapter(chatAdapter);
        // reverseLayout true puts adapter position 0 at the bottom. That is why every send and
        // receive path scrolls to position 0 and treats item 0 as the latest message.
        historyList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));
        // Only the list's own size is fixed. Adding or removing items does not re-measure the
        // RecyclerView.
        historyList.setHasFixedSize(true);
        // 设置间距
        historyList.addItemDecoration(new MessageSpacingDecoration(this));

        // 滚动监听
        historyList.addOnScrollListener(new ScrollDismissListener(this));

        chatAdapter.listener = new VoicePlayCallback(this);
        addButton.setOnClickListener(new TogglePanelListener(this));
        sendButton.setOnClickListener(new SendInputClickListener(this));
        inputField.addTextChangedListener(new InputTextWatcher(this));
        rootView.findViewById(R.id.tvAlbum).setOnClickListener(new AlbumClickListener(this));
        rootView.findViewById(R.id.tvPhoto).setOnClickListener(new PhotoClickListener(this));
        rootView.findViewById(R.id.tvMessageTemp).setOnClickListener(new MessageTempClickListener(this));
        rootView.findViewById(R.id.tvGuideMethod).setOnClickListener(new GuideMethodClickListener(this));
        // The watcher is not kept in a field. Only its callback, wired to this fragment, is set.
        new KeyboardWatcher(getActivity()).callback = new ChatKeyboardCallback(this);
        inputSwitch.setOnClickListener(new InputSwitchListener(this));
        touchToTalkView.setOnTouchListener(new TouchToTalkListener(this));
        return rootView;
    }


    /**
     * Builds an optimistic outgoing message and shows it before any network call. sendStatus 1
     * marks it as sending, history rows use 0 and failed uploads set 2. The request is sendParams
     * plus message_type and content, and SendMessageCallback receives the same ChatMessage so it
     * can update that row.
     */
    public static void sendTextMessage(ChatFragment fragment, int messageType, String message) {
        //显示新的消息
        ChatMessage chatMessage = new ChatMessage();
        // Falls back to the logged-in doctor's id when this chat has no doctorId.
        chatMessage.sender = AppUtils.isEmpty(fragment.doctorId) ? UserSession.current().doctorId : fragment.doctorId;
        chatMessage.content = message;
        chatMessage.messageType = messageType;
        chatMessage.isSelf = true;
        chatMessage.sendStatus = 1;
        chatMessage.createTime = System.currentTimeMillis();
        // With an empty adapter the previous time stays 0, so the first message always shows its
        // time.
        long previousCreateTime = 0;
        if (fragment.chatAdapter.getCount() > 0) {
            previousCreateTime = ((ChatMessage) fragment.chatAdapter.getItem(0)).createTime;
        }
        // A time label is shown only when more than 10 minutes (600000 ms) passed since the newest
        // item. For example, a gap from 12:00:00 to 12:10:01 is 601000 ms and shows the time,
        // while a gap of exactly 10 minutes does not.
        if ((chatMessage.createTime - previousCreateTime) > 10 * 60 * 1000) {
            chatMessage.showTime = true;
        }
        fragment.chatAdapter.add(chatMessage);
        fragment.historyList.scrollToPosition(0);
        //上传到服务器
        ArrayList params = new ArrayList();
        params.addAll(fragment.sendParams);
        params.add(new Param("message_type", messageType));
        params.add(new Param("content", message));
        fragment.postMessageParams(params, chatMessage);


    }

    /**
     * The parameter messageIds holds the ids to mark read. The field
     * fragment.markReadParams holds extra request params. With no extra params the body is a
     * bare JSON array of ids, e.g. [12, 15]. Otherwise the ids are sent as message_id_list next to
     * those params.
     */
    public static void markMessagesRead(ChatFragment fragment, Integer[] messageIds) {
        ArrayList params = new ArrayList();
        params.addAll(fragment.markReadParams);
        JSONArray jsonArray = new JSONArray();
        if (params.isEmpty()) {
            // The bare array is built only on the empty-params branch. Each id is unboxed into an
            // int.
            for (int i = 0; i < messageIds.length; i++) {
                int num = messageIds[i];
                jsonArray.put(num);
            }
        } else {
            // Arrays.asList turns the Integer[] into a list, so the JSONArray holds the same ids
            // in the same order.
            params.add(new Param("message_id_list", new JSONArray(java.util.Arrays.asList(messageIds))));
        }
        // 无额外参数时直接提交 id 数组
        Object body = !params.isEmpty() ? params : jsonArray;
        // The response goes to SilentHttpCallback. The boolean passed to RequestJson reports
        // whether the body is the bare array.
        ApiClient.request(fragment.markReadUrl, new SilentHttpCallback(), new RequestJson(params.isEmpty(), body).toString(), true);

    }

    public void sendImageFile(String path) {
        //显示新的消息
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.messageType = 1;

        chatMessage.sender = AppUtils.isEmpty(doctorId) ? UserSession.current().doctorId : doctorId;
        ArrayList<String> originals = new ArrayList<>();
        originals.add("file://" + path);
        ArrayList<String> thumbs = new ArrayList<>();
        thumbs.add("file://" + path);
        chatMessage.imageUrls = originals;
        chatMessage.thumbs = thumbs;
        chatMessage.isSelf = true;
        chatMessage.sendStatus = 1;
        chatMessage.createTime = System.currentTimeMillis();

        long previousCreateTime = 0;
        if (chatAdapter.getCount() > 0) {
            previousCreateTime = ((ChatMessage) chatAdapter.getItem(0)).createTime;
        }
        if ((chatMessage.createTime - previousCreateTime) > 10 * 60 * 1000) {
            chatMessage.showTime = true;
        }
        // Same 10-minute rule as sendTextMessage, measured against item 0.
        chatAdapter.add(chatMessage);
        // The scroll waits 500 ms instead of happening at once, after the image row has been
        // added.
        historyList.postDelayed(new Runnable() {
            @Override
            public void run() {
                historyList.scrollToPosition(0);
            }
        }, 500);
        //上传图片
        ThreadPools.backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 2522;
                // Compression happens off the calling thread. imageFilePath is set to the
                // compressed copy, and uploadAndSend reads it for type 1.
                chatMessage.imageFilePath = AppUtils.compressImage(path).getAbsolutePath();
                message.obj = chatMessage;
                messageHandler.sendMessage(message);
            }
        });
    }


    /*选择相片*/
    public void openImagePicker() {
        // The picker reads its options from shared singletons, so these values stay in effect for
        // any later picker use until something changes them.
        InstanceHolder.getInstance();
        ImagePickerSettings.getInstance().title = "选择图片";
        ImagePickerSettings settings = ImagePickerSettings.getInstance();
        settings.showCamera = true;
        settings.enableCompress = false;
        // Multi-select is on, but maxCount 1 caps the selection at one image. onActivityResult
        // still loops over every returned path.
        ImagePickerSettings.getInstance().multiSelect = true;
        ImagePickerSettings.getInstance().cropEnabled = false;
        ImagePickerSettings.getInstance().previewEnabled = true;
        ImagePickerSettings.getInstance().maxCount = 1;
        ImagePickerSettings.getInstance().imageLoader = new GlideImageLoader();

        FragmentActivity activity = getActivity();
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), REQ_ALBUM);
    }

    //调用相机
    public void takePhoto() {
        // The file is named by the current time in milliseconds and kept in photoFile, because the
        // camera result does not return the path. onActivityResult sends this file.
        photoFile = new File(AppDirs.cacheDir, System.currentTimeMillis() + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0 及以上通过 FileProvider 获取 photoFile 的 Uri，onActivityResult 从该路径读取照片
            try {
                Uri uri = FileProvider.getUriForFile(getContext(), ImagePickerActivity.AUTHORITY, photoFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                if (uri != null) {
                    // 将拍摄的照片保存到指定URI
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                }
                startActivityForResult(intent, REQ_TAKE_PHOTO);

            } catch (Exception e) {
                // If getUriForFile throws, for example because the path is outside the provider's
                // configured roots, the trace is printed and the camera is not opened.
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, REQ_TAKE_PHOTO);
        }
    }


    public void hideConsultMenu() {
        consultMenu.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        // The 50 dp bottom padding keeps the newest row clear once the menu and divider are gone.
        historyList.setPadding(0, 0, 0, AppUtils.dp2px(getContext(), 50.0F));
        historyList.scrollToPosition(0);
    }




    /**
     * Returns false when back only closed an open consult menu. Otherwise it saves the current
     * input mode into the session and the DoctorDao store, then returns true so the host may
     * leave.
     */
    public boolean handleBack() {
        if (consultMenu.getVisibility() == View.VISIBLE) {
            hideConsultMenu();
            return false;
        } else {
            UserSession.current().inputMode = inputMode;
            DoctorDao.getInstance().saveDoctor(UserSession.current());
        }
        return true;
    }

    /**
     * isNew true asks for the next page (load more). isNew false restarts at page 1. The request
     * sends page, pageSize and order_by desc, so records come newest first. On success the page
     * counter advances by one and pageOffset returns to 0. Any failure leaves both unchanged so
     * the same page can be retried.
     */
    public void loadHistory(boolean showLoading, boolean isNew) {
        if (showLoading)
            DialogHelper.showLoadingMessage(getContext(), R.string.waiting);
        if (!isNew) {
            page = 1;
        }
        ArrayList paramList = new ArrayList();
        paramList.add(new Param("page", page));
        paramList.add(new Param("pageSize", pageSize));
        paramList.add(new Param("order_by", "desc"));//desc 时间倒序
        paramList.addAll(historyParams);
        ApiClient.request(historyUrl, new MainThreadHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new LenientJsonObject(response);
                    if (jsonObject.optBoolean("success")) {
                        // The response is parsed only while refreshLayout exists. Otherwise
                        // nothing changes except dismissing the loading dialog.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject != null) {
                                JSONArray recordArray = dataObject.optJSONArray("records");
                                if (recordArray != null) {
                                    ArrayList messageList = new ArrayList();
                                    ArrayList unReadList = new ArrayList();
                                    // Starts at pageOffset so records pushed onto this page by
                                    // live messages are not added twice.
                                    for (int i = pageOffset; i < recordArray.length(); i++) {
                                        JSONObject itemData = recordArray.optJSONObject(i);
                                        ChatMessage chatMessage = new ChatMessage();
                                        chatMessage.id = itemData.optString("id");
                                        chatMessage.sender = itemData.optString("user_icon");
                                        chatMessage.content = itemData.optString("content");
                                        chatMessage.createTime = itemData.optLong("create_time");
                                        chatMessage.sendStatus = 0;

                                        ArrayList<String> thumbList = new ArrayList<>();
                                        ArrayList<String> originalList = new ArrayList<>();
                                        if (!AppUtils.isEmpty(itemData.optString("thumb_url"))) {
                                            thumbList.add(itemData.optString("thumb_url"));
                                            originalList.add(itemData.optString("content"));
                                        }
                                        chatMessage.messageType = itemData.optInt("message_type");
                                        chatMessage.imageUrls = originalList;
                                        chatMessage.thumbs = thumbList;
                                        // user_type 0 means the other party. Only those records
                                        // are collected for marking read, with their id parsed as
                                        // an int.
                                        chatMessage.isSelf = itemData.optInt("user_type") != 0;
                                        if (!chatMessage.isSelf)
                                            unReadList.add(Integer.parseInt(chatMessage.id));
                                        chatMessage.duration = itemData.optLong("audio_time");
                                        chatMessage.audioUrl = itemData.optString("audio_mp3_url");
                                        messageList.add(chatMessage);
                                        //时间逻辑
                                        if (previousMessage != null) {
                                            if (previousMessage.createTime - chatMessage.createTime > 60000 * 10) {
                                                previousMessage.showTime = true;
                                            } else {
                                                previousMessage.showTime = false;
                                            }
                                        }
                                        previousMessage = chatMessage;
                                    }
                                    Integer[] unreadIds = new Integer[unReadList.size()];
                                    for (int k = 0; k < unReadList.size(); k++) {
                                        unreadIds[k] = (Integer) unReadList.get(k);
                                    }
                                    if (unreadIds.length > 0)
                                        markMessagesRead(ChatFragment.this, unreadIds);
                                    // The oldest message parsed so far always shows its time. Its
                                    // flag can be cleared again when the next page's first record
                                    // is within 10 minutes of it.
                                    if (previousMessage != null) {
                                        previousMessage.showTime = true;
                                    }
                                    // A load-more page goes through addAll. A page-1 load goes
                                    // through addAllAtStart and then scrolls to the newest
                                    // position.
                                    if (isNew) {
                                        chatAdapter.addAll(messageList);
                                    } else {
                                        chatAdapter.addAllAtStart(messageList);
                                        historyList.scrollToPosition(0);
                                    }
                                }
                            }
                            if (chatAdapter.getCount() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            // When pages is missing, optInt returns 0, so any page counts as the
                            // last one. For example, with pages 3, loading page 3 sets noMoreData,
                            // disables load-more and appends tailMessage.
                            if (page >= dataObject.optInt("pages")) {
                                noMoreData = true;
                                refreshLayout.setEnableLoadMore(false);
                                if (tailMessage != null)
                                    chatAdapter.addTailMessage(tailMessage);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                            pageOffset = 0;
                            page++;
                        }
                    } else {
                        // The server's msg is shown when present. Otherwise the generic timeout
                        // text is shown.
                        if (!TextUtils.isEmpty(jsonObject.optString("msg")))
                            DialogHelper.showToastMessage(jsonObject.optString("msg"), getContext());
                        else
                            DialogHelper.showToast(getContext(), R.string.time_out);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } catch (JSONException e) {
                    DialogHelper.showToast(getContext(), R.string.time_out);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } finally {
                    // Runs on every success-path outcome, including parse errors, so a loading
                    // dialog shown by this call is always closed.
                    DialogHelper.dismissLoading();
                }
            }

            @Override
            public void onFailure(String code, Throwable error) {
                DialogHelper.showToast(getContext(), R.string.time_out);
                DialogHelper.dismissLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }, new RequestJson(paramList).toString(), true);


    }

    /**
     * SendMessageCallback gets the same ChatMessage already on screen, so the server reply can
     * update that row instead of adding a new one.
     */
    public void postMessageParams(ArrayList params, ChatMessage chatMessage) {
        ApiClient.request(sendUrl, new SendMessageCallback(this, chatMessage), new RequestJson(params).toString(), true);
    }

    /**
     * Template list paging: isNew false resets listPage to 1 and replaces the adapter's items,
     * while isNew true appends the next page. A non-empty keyword adds a title filter. Results are
     * applied only while listRefreshLayout exists.
     */
    public void loadMessageList(String keyword, boolean showLoading, boolean isNew) {
        if (showLoading)
            DialogHelper.showLoadingMessage(getContext(), R.string.waiting);
        if (!isNew) {
            listPage = 1;
        }
        ArrayList paramList = new ArrayList();
        paramList.addAll(listParamsList);
        paramList.add(new Param("page", listPage));
        paramList.add(new Param("pageSize", pageSize));
        if (!AppUtils.isEmpty(keyword))
            paramList.add(new Param("title", keyword));
        ApiClient.request(listUrl, new MainThreadHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (listRefreshLayout != null) {
                        JSONObject jsonObject = new LenientJsonObject(response);
                        if (jsonObject.optBoolean("success")) {
                            JSONObject dataObject = jsonObject.optJSONObject("data");
                            if (dataObject != null) {
                                ArrayList templateList = new ArrayList();
                                JSONArray recordArray = dataObject.optJSONArray("records");
                                for (int i = 0; i < recordArray.length(); i++) {
                                    JSONObject itemData = recordArray.optJSONObject(i);
                                    MessageTempModel template = new MessageTempModel();
                                    template.id = itemData.optInt("id");
                                    template.title = itemData.optString("title");
                                    template.content = itemData.optString("content");
                                    templateList.add(template);
                                }
                                if (isNew) {
                                    messageAdapter.addAll(templateList);
                                } else {
                                    messageAdapter.setItems(templateList);
                                }
                                // When listPage has reached the reported page count, load-more
                                // shows no further data. A missing pages value reads as 0 and
                                // counts as the end.
                                if (listPage >= dataObject.optInt("pages"))
                                    listRefreshLayout.setNoMoreData(true);//数据全部加载完毕
                                else
                                    listRefreshLayout.setNoMoreData(false);
                                listPage++;
                            }
                            //判断空列表
                            if (messageAdapter.getCount() == 0) {
                                listView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                listRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                listRefreshLayout.setEnableRefresh(true);
                            }
                            listRefreshLayout.finishRefresh();
                            listRefreshLayout.finishLoadMore();
                        } else {
                            if (!TextUtils.isEmpty(jsonObject.optString("msg")))
                                DialogHelper.showToastMessage(jsonObject.optString("msg"), getContext());
                            else
                                DialogHelper.showToast(getContext(), R.string.time_out);
                            listRefreshLayout.finishRefresh();
                            listRefreshLayout.finishLoadMore();
                        }
                    }
                } catch (JSONException e) {
                    listRefreshLayout.finishRefresh();
                    listRefreshLayout.finishLoadMore();
                    DialogHelper.showToast(getContext(), R.string.time_out);
                } finally {
                    DialogHelper.dismissLoading();
                }
            }

            @Override
            public void onFailure(String code, Throwable error) {
                DialogHelper.dismissLoading();
                DialogHelper.showToast(getContext(), R.string.time_out);
                if (listRefreshLayout == null)
                    return;
                listRefreshLayout.finishRefresh();
                listRefreshLayout.finishLoadMore();
            }
        }, new RequestJson(paramList).toString(), true);


    }


    /**
     * Resets the hold-to-talk label, hides the microphone overlay and stops playback. The player
     * is released only in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        touchToTalkView.setText(R.string.touch_to_talk);
        microphoneLayout.setVisibility(View.GONE);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();

        }
        // Cancelling closes the template dialog if it is still open when the fragment goes away.
        if (templateDialog != null) {
            templateDialog.cancel();
        }
        // disconnect() runs before unregisterResources(). An MqttException from either call is
        // only logged.
        if (mqttClient != null) {
            MqttAndroidClient client = mqttClient.client;
            if (client != null) {
                try {
                    client.disconnect();
                    client.unregisterResources();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Builds a new subscriber for the topic and stores it in mqttClient. onDestroy disconnects it,
     * and connectComplete reads it back to subscribe.
     */
    public void subscribeTopic(String topic) {
        mqttClient = new MqttSubscriber(getContext(), topic, new MqttCallbackExtended() {
            @Override
            public void connectionLost(Throwable cause) {

            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                // The payload bytes are decoded with the platform default charset before JSON
                // parsing.
                JSONObject jsonObject = new LenientJsonObject(new String(message.getPayload()));
                // 忽略自己发出的消息
                if (jsonObject.optString("create_user_id").equals(UserSession.current().doctorId) || jsonObject.optString("current_message_user_id").equals(UserSession.current().doctorId) || String.valueOf(jsonObject.optInt("user_id")).equals(UserSession.current().doctorId))
                    return;
                // Counted before the message is added, so the next history page skips the record
                // that this message pushed down.
                pageOffset++;

                ChatMessage chatMessage = new ChatMessage();

                chatMessage.sender = jsonObject.optString("user_icon");
                chatMessage.createTime = jsonObject.optLong("create_time");
                chatMessage.isSelf = false;
                chatMessage.sendStatus = 0;
                chatMessage.messageType = jsonObject.optInt("message_type");
                // Type 0 fills content. Type 1 uses content as the original image and thumb_url as
                // the thumbnail. Type 2 uses content as the audio URL plus audio_time. Other types
                // keep only sender, time and type.
                if (chatMessage.messageType == 0) {
                    chatMessage.content = jsonObject.optString("content");
                } else if (chatMessage.messageType == 1) {
                    ArrayList<String> originalList = new ArrayList<>();
                    originalList.add(jsonObject.optString("content"));
                    ArrayList<String> thumbList = new ArrayList<>();
                    thumbList.add(jsonObject.optString("thumb_url"));

                    chatMessage.imageUrls = originalList;
                    chatMessage.thumbs = thumbList;
                } else if (chatMessage.messageType == 2) {
                    chatMessage.duration = jsonObject.optLong("audio_time");
                    chatMessage.audioUrl = jsonObject.optString("content");
                }
                long previousCreateTime = 0;
                if (chatAdapter.getCount() > 0) {
                    previousCreateTime = ((ChatMessage) chatAdapter.getItem(0)).createTime;
                }
                // Same 10-minute time-label rule used for outgoing messages.
                if ((chatMessage.createTime - previousCreateTime) > 10 * 60 * 1000) {
                    chatMessage.showTime = true;
                }
                chatAdapter.add(chatMessage);
                historyList.scrollToPosition(0);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }

            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
                // The subscribe call, QoS 1, is made only on the first connection. A reconnect
                // does not call subscribe again.
                if (!reconnect) {
                    MqttSubscriber subscriber = mqttClient;
                    try {
                        subscriber.client.subscribe(subscriber.topic, 1, null, new MqttSubscribeListener());
                    } catch (MqttException e) {
                        System.err.println("Exception whilst subscribing");
                        e.printStackTrace();
                    }
                }
            }
        });
    }




    /**
     * Single-method callback type behind the doneCallback field below.
     */
    public interface CompletionListener {
        void onComplete();
    }

    public CompletionListener doneCallback;
    public boolean templateDialogOpen;
    // The order or inquiry this chat belongs to; the nutrition guide row opens it as intent_order_id.
    public String consultId;

    // The hosts and the blood chat listeners call these members by other names.
    public void handleActivityResult(int requestCode, int resultCode, Intent data) { onActivityResult(requestCode, resultCode, data); }
    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) { onRequestPermissionsResult(requestCode, permissions, grantResults); }
    public boolean canExit() { return handleBack(); }
    public boolean onBackPressed() { return handleBack(); }
    public void postMessage(ArrayList params, ChatMessage chatMessage) { postMessageParams(params, chatMessage); }
    public void uploadMessageFile(ChatMessage chatMessage, int type) { uploadAndSend(chatMessage, type); }

    /**
     * Uploads a local file on uploadExecutor: imageFilePath for type 1, audioFilePath for any
     * other type. On success the response's data string becomes the message content. Voice also
     * sends it as audio_mp3_url together with the recorded duration. A rejected, unparsable or
     * failed upload sets sendStatus 2 and redraws the list through code 2521.
     */
    public void uploadAndSend(final ChatMessage chatMessage, final int type/*1=图片，2=语音*/) {
        MainThreadHandler handler = new MainThreadHandler() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new LenientJsonObject(response);
                    if (jsonObject.optBoolean("success")) {
                        ArrayList params = new ArrayList();
                        params.addAll(sendParams);
                        // Only type 2 adds the audio fields. message_type is then set to the same
                        // type value.
                        if (type == 2) {//语音
                            params.add(new Param("audio_mp3_url", jsonObject.optString("data")));
                            params.add(new Param("audio_time", chatMessage.duration));
                        }
                        params.add(new Param("message_type", type));
                        params.add(new Param("content", jsonObject.optString("data")));
                        postMessageParams(params, chatMessage);
                    } else {
                        if (!TextUtils.isEmpty(jsonObject.optString("msg")))
                            DialogHelper.showToastMessage(jsonObject.optString("msg"), getContext());
                        else
                            DialogHelper.showToast(getContext(), R.string.time_out);
                        // Status 2 is the failed state. The redraw is queued on messageHandler
                        // instead of being done directly.
                        chatMessage.sendStatus = 2;
                        messageHandler.sendEmptyMessage(2521);
                    }
                } catch (JSONException e) {
                    DialogHelper.showToastResource(getContext(), R.string.time_out);
                    chatMessage.sendStatus = 2;
                    messageHandler.sendEmptyMessage(2521);

                }
            }

            @Override
            public void onFailure(String code, Throwable error) {
                chatMessage.sendStatus = 2;
                messageHandler.sendEmptyMessage(2521);
                DialogHelper.showToast(getContext(), R.string.time_out);
            }
        };
        String path;
        if (type == 1) {
            path = chatMessage.imageFilePath;
        } else {
            path = chatMessage.audioFilePath;
        }
        ThreadPools.uploadExecutor.execute(new FileUploadTask(handler, path));


    }



    /**
     * The camera result sends the file saved in photoFile. The album result sends each returned
     * path. Adding a template reloads the list from page 1. An edit result replaces the row at
     * pendingIndex.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                //显示新的消息
                sendImageFile(photoFile.getAbsolutePath());
            }
        } else if (requestCode == REQ_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                // Each selected path goes through sendImageFile, so each one becomes its own
                // message, compression and upload.
                ArrayList<String> selectItems = data.getStringArrayListExtra("selectItems");
                for (String selectItem : selectItems) {
                    sendImageFile(selectItem);
                }
            }
        } else if (requestCode == REQ_ADD_TEMP) {
            if (resultCode == Activity.RESULT_OK) {
                loadMessageList("", false, false);
            }
        } else if (requestCode == REQ_EDIT) {
            if (resultCode == Activity.RESULT_OK) {
                MessageTempAdapter adapter = messageAdapter;
                int index = pendingIndex;
                MessageTempModel model = data.getParcelableExtra("intent_message_temp_model");
                // The adapter's items are replaced while holding adapter.lock. Only the changed
                // position is redrawn, after the lock is released.
                synchronized (adapter.lock) {
                    adapter.items.set(index, model);
                }
                adapter.notifyItemChanged(index);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denial does nothing. An empty grantResults array leaves granted true.
        boolean granted = true;
        // One denied entry is enough to cancel the action. For example, grant results of granted
        // and denied lead to neither takePhoto nor openImagePicker.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            if (requestCode == PERMISSION_CAMERA) {
                takePhoto();
            } else if (requestCode == PERMISSION_ALBUM) {
                openImagePicker();
            }
        }
    }


}
