/*
 * Shows a TV grid of apps from a server list, launches installed ones, and downloads missing or
 * outdated ones through Aria, installing the APK when the download completes. On start it shows
 * the list cached by SPBeanUtil under "mytvData", then polls the network until connected and asks
 * RequestMainViewModel for the device report, the version check and the app data. The observers in
 * createObserver cache and redraw the list or offer a self-update. infoList backs the adapter, and
 * downList holds at most one pending grid download whose position points back into infoList; the
 * Aria callbacks read both. Remote-key sequences (left/up patterns and repeated digits) merge the
 * small-image apps into the grid, and a package broadcast receiver redraws the grid after
 * installs, replacements and removals.
 */
package com.landelin.superstore.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.owen.tvrecyclerview.TwoWayLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.landelin.superstore.R
import com.landelin.superstore.app.base.BaseActivity
import com.landelin.superstore.app.util.ArrayUtils
import com.landelin.superstore.app.util.FileUtil
import com.landelin.superstore.app.util.SPBeanUtil
import com.landelin.superstore.app.util.ScreenUtil
import com.landelin.superstore.app.weight.GridSpacingItemDecoration2
import com.landelin.superstore.data.model.bean.AppInfoBean
import com.landelin.superstore.data.model.bean.NetAppInfoBean
import com.landelin.superstore.data.model.bean.NewDownLoadBean
import com.landelin.superstore.databinding.ActivityMainBinding
import com.landelin.superstore.ui.adapter.AllAPKAdapter
import com.landelin.superstore.ui.dialog.EditAppDialog
import com.landelin.superstore.ui.dialog.SystemDownloadDialog
import com.landelin.superstore.ui.dialog.UpdataAppDialog
import com.landelin.superstore.viewmodel.request.RequestMainViewModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.util.concurrent.TimeUnit
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState

class MainActivity : BaseActivity<BaseViewModel, ActivityMainBinding>() {

    /**
     * Holds the network-polling subscription. initView checks it for null so polling starts only
     * once, and it is disposed both on the first connected tick and in onDestroy.
     */
    private var disposable: Disposable? = null

    /**
     * Index of the focused grid item, set by onItemSelected. manageApp and the grid long-press
     * handler use it to pick the bean from infoList.
     */
    internal var selectPosition: Int = 0

    /**
     * True only during the 3 seconds after a first back press; see the back branch of onKeyDown.
     */
    private var isBack: Boolean = false
    internal var allAPKAdapter: AllAPKAdapter? = null

    /**
     * Apps from appType 3 entries, capped at nine by showApps. The digit codes in checkNetApp and
     * the left/up key sequence copy them into infoList.
     */
    private var smallAppLists: ArrayList<AppInfoBean> = arrayListOf()
    /**
     * Backing list for the grid, built from appType 1 entries. After deduplication it is
     * reassigned rather than only mutated, so each time the adapter is handed the new list through
     * setMDatalist.
     */
    internal var infoList: ArrayList<AppInfoBean> = arrayListOf()

    private val netAppList: List<AppInfoBean> = arrayListOf()
    /**
     * Set in initDown from the internal cache directory. It is lateinit, so downloadApp and
     * dowanload rely on initView having already called initDown.
     */
    private lateinit var FileDir: String

    override fun layoutId(): Int {
        return R.layout.activity_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The permission result is ignored; subscribing only triggers the system prompt.
        RxPermissions(this).request(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED
        ).subscribe()

        // ScreenUtil must be initialised before the scaleWidth and scaleHeight calls below size
        // the title and the grid.
        ScreenUtil.initScreen(this)
        LogUtils.e("scaleWidth(10) = " + ScreenUtil.scaleWidth(10))
        findViewById<TextView>(R.id.textView2).text = "一站式必装电视应用大全           "

        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // Centers the title horizontally and pushes it down by a scaled 229.
        lp.setMargins(0, ScreenUtil.scaleHeight(229), 0, 0)
        findViewById<TextView>(R.id.textView2).layoutParams = lp
        initRecyclerView()
        // Shows the last cached server list straight away, so the grid is filled before the
        // network answers.
        val list = SPBeanUtil.getList(this, "mytvData")
        showApps(list)

        if (disposable === null) {
            // poll the network state until connected, then load the data once
            disposable = Observable.interval(2, 1, TimeUnit.SECONDS)
                .map { aLong ->
                    LogUtils.e("第" + aLong + "次轮询")
                    // The first tick comes after 2 seconds and later ticks every second; each tick
                    // maps to the current connection state.
                    NetworkUtils.isConnected()
                }.subscribe { connected ->
                    if (connected) {
                        requestMainViewModel.collectEquipment()
                        requestMainViewModel.versionCheck()
                        requestMainViewModel.getAppsData()
                        // Disposing from inside its own subscriber stops further ticks, so the
                        // three requests run only on the first connected tick. Their results
                        // arrive through the observers in createObserver.
                        disposable?.dispose()
                    }
                }
        }
        // Registers this activity with Aria before any download can start, so the annotated
        // callbacks below receive events.
        initDown()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        // Install, replace and remove broadcasts carry a package: data URI, so the filter needs
        // this scheme to match them.
        intentFilter.addDataScheme("package")
        registerReceiver(appReceieve, intentFilter)
    }

    /**
     * Releases what initView set up: the polling subscription, the package receiver and the Aria
     * registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        unregisterReceiver(appReceieve)
        Aria.download(this).unRegister()
    }

    /**
     * Registers the Aria callbacks, limits Aria to one task at a time and sets FileDir to the
     * app's internal cache directory. If that directory already exists, it and the ".apk" suffix
     * are passed to FileUtil.delete, so earlier downloaded packages are not kept around.
     */
    private fun initDown() {
        Aria.download(this)
            .register()
        val downloadConfig = Aria.get(this).downloadConfig
        downloadConfig.maxTaskNum = 1
        FileDir =
            FileUtil.getInternalCacheDirectory(this, null).absolutePath
        if (TextUtils.isEmpty(FileDir)) {
            LogUtils.file("path>>>", ">>>>>FileDir>>>>>为空")
        } else {
            LogUtils.d("path>>>", ">>>>FileDir>>>>$FileDir")
            if (FileUtil.fileIsExit(FileDir)) {
                LogUtils.d("path>>>", "目录已存在")
                FileUtil.delete(FileDir + "/", false, ".apk")
            }
        }
    }

    /**
     * Observes the three view-model states. App data is cached and redrawn when isIsOk is true and
     * shown as a message otherwise. A device-report request error is retried after 3 seconds, and
     * a version answer with a non-empty downUrl opens the update prompt.
     */
    override fun createObserver() {
        requestMainViewModel.appsDataState.observe(this) { resultState ->
            parseState(resultState, { netAppInfo ->
                if (netAppInfo.isIsOk) {
                    // Caches the fresh list under the same key that initView reads, so the next
                    // launch shows it before the network is up.
                    SPBeanUtil.putList(this, "mytvData", netAppInfo.data)
                    LogUtils.e("dadaSize= " + netAppInfo.data.size)
                    showApps(netAppInfo.data)
                } else {
                    showMessage(netAppInfo.msg)
                }
            }, { error ->
                LogUtils.e("code = " + error.errCode + "   msg = " + error.errorMsg + "   log = " + error.errorLog)
                showMessage(error.errorMsg)
            })
        }
        requestMainViewModel.collectEquipmentState.observe(this) { resultState ->
            parseState(resultState, { response ->
                if (!response.isIsOk) {
                    // A report the server rejects is only logged; only a request error in the
                    // branch below schedules a retry.
                    LogUtils.e("上报失败：" + response.msg)
                }
            }, { error ->
                LogUtils.e("code = " + error.errCode + "   msg = " + error.errorMsg + "   log = " + error.errorLog)
                showMessage(error.errorMsg)
                // Each failed retry lands in this branch again, so the report is retried every 3
                // seconds until the request itself succeeds.
                Handler().postDelayed({
                    requestMainViewModel.collectEquipment()
                }, 3000)
            })
        }
        requestMainViewModel.newAppState.observe(this) { resultState ->
            parseState(resultState, { response ->
                val newAppBean = response.data
                // If the server is not OK, sends no data or gives an empty URL, the answer is only
                // logged and no update is offered.
                if (!response.isIsOk || newAppBean == null || newAppBean.downUrl.isEmpty()) {
                    LogUtils.e("code = " + response.code + "   msg = " + response.msg)
                } else {
                    updateApp(newAppBean.downUrl)
                }
            }, { error ->
                LogUtils.e("code = " + error.errCode + "   msg = " + error.errorMsg + "   log = " + error.errorLog)
                showMessage(error.errorMsg)
            })
        }
    }

    /**
     * Created lazily by the viewModels delegate on first access, and shared by the polling
     * subscriber and the observers.
     */
    internal val requestMainViewModel: RequestMainViewModel by viewModels()


    /**
     * State of the remote-key sequence left, up, left, up, left, left handled in onKeyDown.
     * Reaching 6 merges smallAppLists into the grid, and any key without its own branch resets it
     * to 0.
     */
    private var showAllAppCode = 0

    /**
     * Rebuilds infoList and smallAppLists from the server entries: appType 1 feeds the grid,
     * appType 3 feeds the small-app list, and other types are skipped. Both lists are cleared
     * first, so calling it with the cached list and later with the fresh one does not duplicate
     * items.
     */
    internal fun showApps(apps: ArrayList<NetAppInfoBean.DataBean>) {
        infoList.clear()
        smallAppLists.clear()
        if (apps.isNotEmpty()) {
            for (app in apps) {
                if (app.appType == 1) {
                    if (app.applicationInfoList != null && app.applicationInfoList.size > 0) {
                        LogUtils.e("大图应用共：" + app.applicationInfoList.size + "个")
                        infoList.addAll(app.applicationInfoList)
                    }
                    // If the adapter already exists it only receives the new list. Otherwise
                    // setAdapter creates one, and that adapter reads infoList later inside a
                    // posted runnable.
                    if (allAPKAdapter != null) {
                        allAPKAdapter?.setMDatalist(infoList)
                        continue
                    }
                    setAdapter()
                }

                else if (app.appType == 3) {
                    if (app.applicationInfoList != null && app.applicationInfoList.size > 0) {
                        LogUtils.e("小图应用共：" + app.applicationInfoList.size + "个")
                        smallAppLists.addAll(app.applicationInfoList)
                        // Keeps only the first nine small-image apps, matching digit keys 1 to 9
                        // in checkNetApp; for example, 12 apps become indexes 0 to 8.
                        if (smallAppLists.size > 9) {
                            smallAppLists = ArrayList(smallAppLists.subList(0, 9))//0-9不包括9
                        }
                    }
                }
            }
        }
    }

    internal fun showMessage(msg: String?) {
        ToastUtils.showLong(msg)
        LogUtils.e(msg)

    }

    /**
     * Runs its setup only while the grid has no adapter; otherwise it just logs. The setup sizes
     * the grid to a scaled 1800 width, gives it six-column spacing and attaches focus and click
     * listeners.
     */
    private fun initRecyclerView() {
        val lp = RelativeLayout.LayoutParams(ScreenUtil.scaleWidth(1800), ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        lp.setMargins(0, ScreenUtil.scaleHeight(300), 0, ScreenUtil.scaleHeight(30))
        findViewById<TvRecyclerView>(R.id.rv_apps).layoutParams = lp
        findViewById<TvRecyclerView>(R.id.rv_apps).setPadding(ScreenUtil.scaleWidth(20), 0, 0, 0)
        if (findViewById<TvRecyclerView>(R.id.rv_apps).adapter == null) {
            // A vertical grid with six columns, matching the six used for the spacing decoration
            // and for the item width in setAdapter.
            val layoutManager = com.owen.tvrecyclerview.widget.GridLayoutManager(
                TwoWayLayoutManager.Orientation.VERTICAL,
                6,
                120
            )
            findViewById<TvRecyclerView>(R.id.rv_apps).addItemDecoration(
                GridSpacingItemDecoration2(
                    6,
                    ScreenUtil.scaleWidth(10),
                    false
                )
            )
            findViewById<TvRecyclerView>(R.id.rv_apps).setLayoutManager(layoutManager)
            findViewById<TvRecyclerView>(R.id.rv_apps).setFocusable(false)

            setAdapter()
            findViewById<TvRecyclerView>(R.id.rv_apps).setOnItemListener(object :
                TvRecyclerView.OnItemListener {
                override fun onItemPreSelected(
                    parent: TvRecyclerView,
                    itemView: View,
                    position: Int
                ) {
                }

                // Remembers the focused position for the menu key and for long presses.
                override fun onItemSelected(parent: TvRecyclerView, itemView: View, position: Int) {
                    selectPosition = position

                }

                override fun onItemClick(parent: TvRecyclerView, itemView: View, position: Int) {
                    startApp(position)
                }

            })
            setAdapter()
            // A long press on the grid opens the edit dialog for the focused item, and the
            // positive action starts uninstalling that package. Returning false leaves the event
            // unconsumed.
            findViewById<TvRecyclerView>(R.id.rv_apps).setOnLongClickListener {
                if (infoList.size > 0) {
                    val bean = infoList[selectPosition]
                    EditAppDialog(this, bean)
                        .setPositiveLister { unInstallApp(infoList[selectPosition].packageName) }.show()
                }
                false
            }
        } else {
            LogUtils.e("----重绘----")
        }

    }

    /**
     * The work is posted to the view so it runs after layout, when the width is known. Item width
     * is (width − 6 × scaled 30) / 6; for example, a width of 1800 at scale 1 gives (1800 − 180) /
     * 6 = 270. Each run creates a new AllAPKAdapter over infoList and rebinds both click
     * listeners.
     */
    private fun setAdapter() {
        findViewById<TvRecyclerView>(R.id.rv_apps).post {
            val rvWith = (findViewById<TvRecyclerView>(R.id.rv_apps).width - ScreenUtil.scaleWidth(30) * 6) / 6
            LogUtils.e("rv width = $rvWith")

            allAPKAdapter = AllAPKAdapter(infoList, rvWith)
            findViewById<TvRecyclerView>(R.id.rv_apps).adapter = allAPKAdapter
            allAPKAdapter?.setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    startApp(position)
                }
            })
            allAPKAdapter?.setOnItemLongClickListener(object : OnItemLongClickListener {
                override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
                    // Opens the manage dialog for selectPosition, the focused item, rather than
                    // for the pressed position.
                    manageApp()
                    return false
                }

            })
        }

    }

    /**
     * Launches the app when it is installed and the installed versionCode is not lower than the
     * server version. Otherwise it goes to downloadApp. The server version has its dots removed
     * and is parsed as an integer, so "1.2.3" becomes 123; the stripped value is written back to
     * the bean, so later calls parse 123 directly.
     */
    internal fun startApp(position: Int) {
        val bean = infoList[position]
        val launchIntent = packageManager.getLaunchIntentForPackage(bean.packageName)
        if (launchIntent == null) {
            downloadApp(bean, position)
        } else {
            val version = bean.version
            //判断版本号是否包含.，如果是，替换成""
            if (version.contains(".")) {
                bean.version = version.replace(".", "")
            }
            val versionCode =
                packageManager.getPackageInfo(bean.packageName, 0).versionCode
            val vN = bean.version.toInt()
            if (versionCode < vN) {
                downloadApp(bean, position)
            } else {
                startActivity(launchIntent)
            }
        }
    }

    /**
     * Starts one grid download at a time: it needs a connection, an empty downList and a bean that
     * is not already updating. It marks the bean as updating, redraws its cell and records url,
     * bean and position in downList for the Aria callbacks. The file name is the trimmed app name
     * plus the current millis, so repeated downloads get distinct files.
     */
    private fun downloadApp(bean: AppInfoBean, position: Int) {
        if (NetworkUtils.isConnected()) {
            if (downList.isEmpty()) {
                if (!bean.isUpdating) {
                    LogUtils.file(">>>>>click>>>>sourceImg")
                    bean.isUpdating = true
                    allAPKAdapter!!.notifyItemChanged(position)
                    val lBean = NewDownLoadBean()
                    lBean.isRecommend = false
                    lBean.key = "sourceImg"
                    lBean.url = bean.downUrl
                    lBean.applInfoBean = bean
                    lBean.position = position
                    downList.add(lBean)
                    Aria.download(this).load(bean.downUrl)     //读取下载地址
                        .setFilePath(FileDir + '/' + bean.appName.trim() + System.currentTimeMillis() + ".apk") //设置文件保存的完整路径
                        .create()   //创建并启动下载

                }
            } else {
                ToastUtils.showShort("当前已有应用在下载更新中！")
            }
        } else {
            ToastUtils.showShort("电视没有联网，请联网后再试！")
        }
    }

    /**
     * Comma-separated digit buffer for checkNetApp. The menu, up and left keys and any key without
     * its own branch clear it.
     */
    private val keyCodeTemp = StringBuilder()
    /**
     * Every branch falls through to the default handling, except the menu key and the first back
     * press, which return false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // The menu or AVR input key opens the manage dialog for the focused app.
        if (KeyEvent.KEYCODE_MENU == event.getKeyCode() || event.getKeyCode() == KeyEvent.KEYCODE_AVR_INPUT) { //主页菜单键
            keyCodeTemp.delete(0, keyCodeTemp.length)
            manageApp()
            return false
        } else if (KeyEvent.KEYCODE_1 == event.getKeyCode()) {//键盘数字键
            checkNetApp(1)
        } else if (KeyEvent.KEYCODE_2 == event.getKeyCode()) {
            checkNetApp(2)
        } else if (KeyEvent.KEYCODE_3 == event.getKeyCode()) {
            checkNetApp(3)
        } else if (KeyEvent.KEYCODE_4 == event.getKeyCode()) {
            checkNetApp(4)
        } else if (KeyEvent.KEYCODE_5 == event.getKeyCode()) {
            checkNetApp(5)
        } else if (KeyEvent.KEYCODE_6 == event.getKeyCode()) {
            checkNetApp(6)
        } else if (KeyEvent.KEYCODE_7 == event.getKeyCode()) {
            checkNetApp(7)
        } else if (KeyEvent.KEYCODE_8 == event.getKeyCode()) {
            checkNetApp(8)
        } else if (KeyEvent.KEYCODE_9 == event.getKeyCode()) {
            checkNetApp(9)

        } else if (keyCode == KeyEvent.KEYCODE_BACK) { //back
            // The first press only warns and arms isBack for 3 seconds; a second press inside that
            // window finishes the activity.
            if (!isBack) {
                val str = "再按一次返回键将退出" + getString(R.string.app_name)
                showMessage(str)
                isBack = true
                Handler().postDelayed({ isBack = false }, 3000)
                return false
            } else {
                finish()
            }
        }    //对于展示大图应用的唤出小图应用
        else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            keyCodeTemp.delete(0, keyCodeTemp.length)
            // UP advances the sequence only from states 1 and 3; from any other state it restarts
            // at 0.
            if (showAllAppCode == 1) {
                showAllAppCode = 2
            } else if (showAllAppCode == 3) {
                showAllAppCode = 4
            } else {
                showAllAppCode = 0
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            keyCodeTemp.delete(0, keyCodeTemp.length)
            // LEFT advances 0→1, 2→3, 4→5 and 5→6. From 1, 3 or 6 it restarts at 1, so a repeated
            // left still counts as the first key of the sequence.
            if (showAllAppCode == 0) {
                showAllAppCode = 1
            } else if (showAllAppCode == 2) {
                showAllAppCode = 3
            } else if (showAllAppCode == 4) {
                showAllAppCode = 5
            } else if (showAllAppCode == 5) {
                showAllAppCode = 6
                // On the final left, the small apps go to the front of the grid and duplicates by
                // package name are dropped. Indexes have shifted, so each pending download's
                // position is looked up again.
                infoList.addAll(0, smallAppLists)
                infoList = ArrayUtils.distinctByPackageName(infoList) as ArrayList<AppInfoBean>
                allAPKAdapter!!.setMDatalist(infoList)
                for (bean in downList) bean.position = infoList.indexOf(bean.applInfoBean)
            } else {
                showAllAppCode = 1
            }
        } else {
            showAllAppCode = 0
            keyCodeTemp.delete(0, keyCodeTemp.length)

        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Collects digit key presses; the same digit pressed four times adds the matching small-image app.
     */
    private fun checkNetApp(code: Int) {

        // The buffer holds up to four digits, and the check runs on the next digit. For key 3 it
        // grows "3," → "3,3," → "3,3,3," → "3,3,3,3", and then a fifth 3 finds four matches and
        // acts. A different digit clears the buffer at the first mismatch and is not itself
        // stored.
        if (!TextUtils.isEmpty(keyCodeTemp)) {
            if (keyCodeTemp.length >= 7) {
                LogUtils.e("keyCodeTemp = $keyCodeTemp")
                val childs = keyCodeTemp.trim().split(",")
                var index = 0
                for (c in childs) {
                    if (code.toString() == c) {
                        index = index + 1
                        if (index == 4) {

                            // Acts only when the digit has a small app (key 5 needs at least five
                            // entries) and that app has no launch intent. The app is then appended
                            // to the grid and deduplicated by package name.
                            if (smallAppLists.size >= code) {
                                val smallBean = smallAppLists[code - 1]
                                val launchIntent =
                                    packageManager.getLaunchIntentForPackage(smallBean.packageName)
                                if (launchIntent == null) {
                                    infoList.add(smallAppLists[code - 1])
                                    //去重
                                    infoList = ArrayUtils.distinctByPackageName(infoList) as ArrayList<AppInfoBean>
                                    allAPKAdapter!!.setMDatalist(infoList)
                                }
                            }
                            // Clearing the buffer after a match means the next digit starts a new
                            // sequence.
                            keyCodeTemp.delete(0, keyCodeTemp.length)
                        }
                    } else {
                        keyCodeTemp.delete(0, keyCodeTemp.length)
                        break
                    }
                }
            } else if (keyCodeTemp.length == 6) {
                keyCodeTemp.append(code.toString())
            } else {
                keyCodeTemp.append(code.toString()).append(",")
            }
        } else {
            keyCodeTemp.append("$code").append(",")
        }

    }


    /**
     * Opens EditAppDialog for the focused item only if its package has a launch intent. Cancel and
     * negative actions redraw the grid, and the positive action starts uninstalling. Any exception
     * from the lookup or the dialog is caught and printed.
     */
    internal fun manageApp() {
        if (infoList.size > 0) {
            try {
                val bean = infoList[selectPosition]
                val launchIntent =
                    packageManager.getLaunchIntentForPackage(bean.packageName)
                if (launchIntent != null) {
                    val appDialog =
                        EditAppDialog(this, bean).setNegativeLister {
                            allAPKAdapter!!.notifyDataSetChanged()
                        }.setPositiveLister { unInstallApp(bean.packageName) }
                    appDialog.show()
                    appDialog.setOnCancelListener { allAPKAdapter!!.notifyDataSetChanged() }
                } else {
                    ToastUtils.showShort("该应用未安装")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }


    /**
     * Opens the system uninstall screen through ACTION_DELETE with a package: URI. appReceieve
     * redraws the grid once the removal happens.
     */
    internal fun unInstallApp(packagename: String?) {
        val packageURI = Uri.fromParts("package", packagename, null)
        val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
        startActivity(uninstallIntent)
    }

    /**
     * Aria calls these annotated methods because initDown registered the activity; onPre and
     * taskStart only log.
     */
    @Download.onPre
    fun onPre(task: DownloadTask) {
        LogUtils.file(task.taskName + ", " + task.state)
    }

    @Download.onTaskStart
    fun taskStart(task: DownloadTask) {
        LogUtils.file(task.taskName + ", " + task.state)
    }

    @Download.onTaskResume
    fun taskResume(task: DownloadTask) {
        LogUtils.file(task.taskName + ", " + task.state)
        // When a self-update resumes, the progress dialog is shown again if it was hidden.
        if (isUpDataApp) {
            if (!updataAppDialog!!.isShowing) {
                updataAppDialog!!.show()
            }
        }
    }

    /**
     * Clears the updating flag of every pending grid item and empties downList, so a new download
     * is allowed again, and closes any self-update progress dialog.
     */
    @Download.onTaskStop
    fun taskStop(task: DownloadTask) {
        LogUtils.file(">>>>onTaskStop>>>>" + task.state)
        if (downList.isNotEmpty()) {
            for (bean in downList) {
                infoList[bean.position].isUpdating = false
                allAPKAdapter!!.notifyItemChanged(bean.position)
            }
        }
        downList.clear()
        if (isUpDataApp) {
            if (updataAppDialog != null) {
                if (updataAppDialog!!.isShowing) {
                    updataAppDialog!!.dismiss()
                }
            }
        }
    }

    @Download.onTaskCancel
    fun taskCancel(task: DownloadTask) {
        LogUtils.file(">>>>onTaskCancel>>>>" + task.state)
        if (updataAppDialog != null && isUpDataApp) {
            if (updataAppDialog!!.isShowing) {
                updataAppDialog!!.dismiss()
            }
        }
    }

    /**
     * Does the same reset as taskStop. For a self-update it also clears isUpDataApp and shows an
     * error toast.
     */
    @Download.onTaskFail
    fun taskFail(task: DownloadTask) {
        LogUtils.file(">>>>onTaskFail>>>>" + task.state)
        if (downList.isNotEmpty()) {
            for (bean in downList) {
                infoList[bean.position].isUpdating = false
                allAPKAdapter!!.notifyItemChanged(bean.position)
            }
        }

        downList.clear()
        if (isUpDataApp) {
            isUpDataApp = false
            ToastUtils.showLong("下载更新包出错")
            if (updataAppDialog!!.isShowing) {
                updataAppDialog!!.dismiss()
            }
        }
    }

    /**
     * Matches the finished task to pending grid entries by URL, clears their flag and installs the
     * file, then empties downList. If a self-update was running, its file is installed and the
     * dialog is dismissed.
     */
    @Download.onTaskComplete
    fun taskComplete(task: DownloadTask) {
        val entity = task.entity
        LogUtils.file(">>>>onTaskComplete>>>>" + entity.filePath)
        if (downList.isNotEmpty()) {
            for (bean in downList) {
                if (task.downloadUrl == bean.url) {
                    infoList[bean.position].isUpdating = false
                    allAPKAdapter!!.notifyItemChanged(bean.position)
                    installAPP(task.filePath)
                }
            }
        }

        downList.clear()
        if (isUpDataApp) {
            isUpDataApp = false
            installAPP(task.filePath)
            updataAppDialog!!.dismiss()

        }

    }

    /**
     * Sends the percentage to the grid cell whose URL matches and, during a self-update, to the
     * progress dialog.
     */
    @Download.onTaskRunning
    fun taskRunning(task: DownloadTask) {
        val p = task.percent
        LogUtils.d(">>>>>>>onTaskRunning>>>>>$p")
        if (downList.isNotEmpty()) {
            for (bean in downList) {
                if (task.downloadUrl == bean.url) {
                    infoList[bean.position].downProgress = p
                    allAPKAdapter!!.notifyItemChanged(bean.position)
                }
            }
        }

        if (isUpDataApp) {
            if (updataAppDialog!!.isShowing) {
                updataAppDialog!!.setProgress(p)
            }
        }
    }

    /**
     * Built by updateApp on its first call and reused afterwards.
     */
    private var downloadDialog: SystemDownloadDialog? = null
    /**
     * A new one is created by dowanload for each self-update download.
     */
    private var updataAppDialog: UpdataAppDialog? = null
    /**
     * Marks the running Aria task as the self-update, so the callbacks also drive updataAppDialog
     * and install its file on completion.
     */
    private var isUpDataApp: Boolean = false

    /**
     * Mode 644 makes the APK in the private cache directory readable by other users before the
     * path goes to AppUtils.installApp. A chmod failure is printed, and installation is still
     * attempted.
     */
    private fun installAPP(path: String) {
        try {
            Runtime.getRuntime().exec(arrayOf("chmod", "644", path))
        } catch (e: IOException) {
            e.printStackTrace()
        }

        AppUtils.installApp(path)
    }



    /**
     * The dialog and its positive action are built only on the first call, so the downUrl captured
     * then is the one downloaded, even if later calls pass another URL.
     */
    internal fun updateApp(downUrl: String?) {
        if (downloadDialog == null) {
            downloadDialog =
                SystemDownloadDialog(this).setText("检测到最新版本的系统，为了您机器的使用安全，请下载更新！").setPositiveLister {
                    isUpDataApp = true
                    dowanload(downUrl!!, "GKLauncher")
                }
        }
        if (!downloadDialog!!.isShowing) {
            downloadDialog!!.show()
        }
    }

    /**
     * Creates FileDir if it is missing and starts the Aria download as appName plus the current
     * millis plus ".apk". For a self-update it opens a fresh progress dialog. Unlike downloadApp,
     * it does not add to downList.
     */
    private fun dowanload(url: String, appName: String) {
        if (!FileUtil.fileIsExit(FileDir)) {
            LogUtils.file("目录不存在")
            FileUtil.createDirs(FileDir)
        }
        Aria.download(this).load(url)
            .setFilePath(FileDir + "/" + appName + System.currentTimeMillis() + ".apk")
            .create()
        if (isUpDataApp) {
            updataAppDialog = UpdataAppDialog(this)
            updataAppDialog!!.show()
        }
    }

    /**
     * Pending grid downloads, at most one because downloadApp adds only when the list is empty.
     * Each entry keeps url, bean and grid position for the callbacks, and stop, failure and
     * completion empty it.
     */
    private val downList = ArrayList<NewDownLoadBean>()
    /**
     * 软件有变动监听的广播
     */
    val appReceieve = object : BroadcastReceiver() {
        // Any package change redraws every cell, so the install state shown by the adapter updates
        // after an install or uninstall finishes.
        override fun onReceive(context: Context?, intent: Intent?) {
            LogUtils.e("====App有变动====")
            allAPKAdapter?.notifyDataSetChanged()
        }
    }
}
