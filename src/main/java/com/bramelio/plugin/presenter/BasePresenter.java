/*
 * Base Activity for plugin screens that fixes their startup order and tracks live screens in a
 * static map keyed by class, so a screen can be finished by class or all of them at once.
 * Subclasses call init(), which registers the activity, shows a loading dialog and then calls
 * bindModel, initData and bindView in that order. onStop and onDestroy dismiss the dialog, and
 * onDestroy also unregisters the activity and lets the subclass release its views.
 */
package com.bramelio.plugin.presenter;

import android.app.Activity;

import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.presenter.impl.Presenter;
import com.bramelio.plugin.view.DefaultLoadingDialog;
import com.bramelio.plugin.view.BramelioLoading;

import java.util.HashMap;
import java.util.Map;

/**
 * 插件未确定属于MVP还是MVC代码
 */
public abstract class BasePresenter extends Activity implements Presenter {
	protected BramelioLoading loading = null;
	//维护插件上所有可能的Presenter
	private static HashMap<Class, BasePresenter> presenterMap = new HashMap<>(3);

	//整个流程执行顺序
	protected void init() {
		presenterMap.put(this.getClass(), this);
		MessageCache.getInstance().setPluginActivity(this);
		initLoading();//初始化进度条
		// bindModel runs after initLoading so a subclass can hand the already-built loading dialog
		// to its model.
		bindModel();//绑定Model
		initData();
		bindView();//绑定View
		this.overridePendingTransition(0, 0);//去掉动画
		if (com.bramelio.plugin.conf.f.q) {//检查安全环境
			com.bramelio.plugin.utils.g.q(this).a(this);
		}
	}

	/**
	 * 初始化进度条
	 */
	protected void initLoading() {
		// A loading view supplied through MessageCache takes precedence; the default dialog is
		// built only when none is set.
		if (MessageCache.getInstance().getMhtLoading() == null) {
			loading = new DefaultLoadingDialog(this);
		} else {
			loading = MessageCache.getInstance().getMhtLoading();
		}
		loading.setLoadingMsg("安全环境扫描");
		loading.show();
	}

	/**
	 * 实例化BaseModel子类作为L参数MVC
	 * 不同的Presenter会实例化不同的Model，有通过继承Presenter的需要
	 * load一个特定的Model
	 */
	abstract protected void bindModel();

	/**
	 * Intent Data初始化
	 * 不参与界面创建工作
	 */
	abstract public void initData();

	abstract public void bindView();//需要重写方法设置当前显示View/R.id.webview

	/**
	 * 根据Presenter的类强制finish
	 *
	 * @param presenterClass
	 */
	public void finishPresenterByClassName(Class presenterClass) {
		if (presenterMap.containsKey(presenterClass)) {
			presenterMap.get(presenterClass).finish();
			presenterMap.remove(presenterClass);
		} else {
			LogUtils.d("未包含该Presenter" + presenterClass);
		}
	}

	/***
	 *结束所有Presenter
	 */
	public void finishAllPresenter() {
		for (Map.Entry<Class, BasePresenter> entry : presenterMap.entrySet()) {
			LogUtils.d("销毁" + entry.getValue().getLocalClassName());
			entry.getValue().finish();
		}
		presenterMap.clear();
	}

	/**
	 * 监听Activity移动到可见状态
	 */
	@Override
	protected void onStart() {
		super.onStart();
		LogUtils.d(this.getClass().getSimpleName());
	}

	/**
	 * 监听Activity移动到前台状态
	 */
	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.d(this.getClass().getSimpleName());
	}

	/**
	 * 监听Activity移动到不在前台状态
	 */
	@Override
	protected void onStop() {
		super.onStop();
		LogUtils.d(this.getClass().getSimpleName());
		if (loading != null) {
			loading.dismiss();
		}
	}

	/**
	 * 监听Activity杀死
	 */
	@Override
	protected void onDestroy() {
		LogUtils.d(this.getClass().getSimpleName());
		if (loading != null) {
			loading.dismiss();
		}
		MessageCache.getInstance().setPluginStarted(false);
		// Two-argument remove drops the entry only if it still maps to this instance, so a newer
		// activity of the same class stays registered.
		presenterMap.remove(getClass(), this);
		releaseViewResource();
		super.onDestroy();
	}

	abstract public void releaseViewResource();

}
