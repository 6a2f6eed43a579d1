/*
 * Shows a non-cancelable overlay for entering a delivery address, and builds it as soon as the
 * object is constructed. Construction runs setupOverlay, and createBinding inflates the views into
 * binding. Once the views exist, the overlay loads any saved address and wires the close and
 * confirm buttons. A saved address with a non-empty name fills every field and locks the form,
 * while confirm validates the input, saves it and closes the overlay 1.5 seconds after success.
 * Dismissing clears binding, so callbacks that arrive later find it null.
 */
package app.overlay

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import repository.AddressRepository

import com.android.base.controller.BaseFragment
import com.android.base.net.exception.ApiException
import com.android.base.view.ViewBindingOverlay
import com.bravatro.duoduocunqianguan.databinding.OverlayFillAddressBinding
import com.bravatro.duoduocunqianguan.home.model.VmAddress
import com.bravatro.duoduocunqianguan.remote.model.ErrorLog

import config.ClickThrottle

import io.reactivex.Observable

import io.reactivex.android.schedulers.AndroidSchedulers

import utils.ToastUtils

import java.util.concurrent.TimeUnit

import observer.ApiObserver

import io.reactivex.functions.Consumer

import common.Action
import common.LifecycleUtils
import common.StringUtils

import binder.OverlayBinder

/**
 * The init block shows the overlay right away, so creating an instance is enough to display it.
 */
class AddressFillOverlay(var fragment: BaseFragment) : OverlayBinder<OverlayFillAddressBinding> {

    /**
     * Set only after show; it stays null if the fragment was unavailable at construction, and
     * dismiss sets it back to null.
     */
    var overlay: ViewBindingOverlay<*>? = null
    /**
     * Holds the inflated views from createBinding until the dismiss listener clears them; every !!
     * below assumes the overlay is still open.
     */
    var binding: OverlayFillAddressBinding? = null

    init {
        setupOverlay()
    }

    /**
     * A second call does nothing, because overlay is already null after the first.
     */
    fun dismiss() {
        overlay?.dismiss()
        overlay = null
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OverlayFillAddressBinding? {
        binding = OverlayFillAddressBinding.inflate(inflater, container, false)
        return binding
    }

    /**
     * The fragment's disposables are passed to ApiObserver, so this request is registered with the
     * fragment.
     */
    fun loadAddress() {
        AddressRepository.instance.getAddress().run {
            subscribe(object : ApiObserver<VmAddress>(fragment.disposables()) {

                // On failure the form stays empty and editable, and the message is sent to
                // ErrorLog with a fixed label.
                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)

                    ErrorLog.uploadTopicUser("获取地址", e?.message)
                }

                override fun onSuccess(m: VmAddress) {
                    // If the overlay was dismissed before the response arrives, binding is null
                    // and the first !! throws; the catch swallows this, so the late result is
                    // dropped.
                    try {
                        // An empty name counts as no saved address and leaves the form editable;
                        // any other name fills all six fields from the response.
                        if (!StringUtils.isEmpty(m.name)) {
                            binding!!.etReceiver.setText(m.name)
                            binding!!.etPhone.setText(m.phone)
                            binding!!.etProvince.setText(m.province)
                            binding!!.etCity.setText(m.city)
                            binding!!.etCounties.setText(m.county)
                            binding!!.etAddress.setText(m.detail)

                            // Hiding confirm and disabling each field makes a saved address
                            // read-only, so the close button is the only way out.
                            binding!!.btnConfirm.visibility = View.GONE
                            binding!!.etReceiver.isEnabled = false
                            binding!!.etPhone.isEnabled = false
                            binding!!.etProvince.isEnabled = false
                            binding!!.etCity.isEnabled = false
                            binding!!.etCounties.isEnabled = false
                            binding!!.etAddress.isEnabled = false
                        }
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                }

            })
        }
    }

    /**
     * Nothing is built unless LifecycleUtils.isAvailable approves the fragment;
     * setCancelable(false) is applied before any listener is attached.
     */
    @SuppressLint("DefaultLocale", "SetTextI18n")
    fun setupOverlay() {
        if (LifecycleUtils.isAvailable(fragment)) {
            val o = ViewBindingOverlay.create(this)
                    .setCancelable(false)

            o.setOnViewCreatedListener(object : ViewBindingOverlay.OnViewCreatedListener {

                override fun onViewCreated(overlay: ViewBindingOverlay<*>?, view: View?) {
                    // Loading starts here, after the views exist, because onSuccess writes
                    // straight into binding.
                    loadAddress()

                    val onClose = object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            dismiss()
                        }
                    }

                    //事件处理
                    binding!!.ivClose.setOnClickListener(onClose)

                    binding!!.btnConfirm.setOnClickListener(object : View.OnClickListener {

                        override fun onClick(v: View?) {
                            // A tap that ClickThrottle reports as too fast is ignored, so a quick
                            // burst sends only one save.
                            if (ClickThrottle.instance.isFastClick()) {
                                return
                            }

                            submitAddress()
                        }
                    })
                }
            })
            o.setOnShowListener(NoopCallback)


            // Clearing binding here is what makes late callbacks in loadAddress hit the caught
            // NullPointerException instead of touching dead views.
            o.setOnDismissListener(object : Action {

                override fun run() {
                    binding = null
                }
            })

            // activity!! throws if the fragment has no activity at this point.
            o.show(fragment.activity!!)
            overlay = o
        }
    }


    /**
     * Reads all six fields into a new VmAddress, then checks name, phone, city, county and detail
     * in that order, stopping at the first empty one with a prompt; province is not checked. For
     * example, with a name filled and phone empty, only the phone prompt shows and nothing is
     * sent.
     */
    fun submitAddress() {
        val m = VmAddress()
        m.name = binding!!.etReceiver.text.toString()
        m.phone = binding!!.etPhone.text.toString()
        m.province = binding!!.etProvince.text.toString()
        m.city = binding!!.etCity.text.toString()
        m.county = binding!!.etCounties.text.toString()
        m.detail = binding!!.etAddress.text.toString()

        if (StringUtils.isEmpty(m.name)) {
            ToastUtils.show("请填写收件人名字")
            return
        }
        if (StringUtils.isEmpty(m.phone)) {
            ToastUtils.show("请填写手机号")
            return
        }
        if (StringUtils.isEmpty(m.city)) {
            ToastUtils.show("请填写市")
            return
        }

        if (StringUtils.isEmpty(m.county)) {
            ToastUtils.show("请填写县/区")
            return
        }

        if (StringUtils.isEmpty(m.detail)) {
            ToastUtils.show("请输入详细地址，具体到街道门牌")
            return
        }

        // On success a toast is shown, and a 1500 ms timer on the main thread then calls dismiss.
        AddressRepository.instance.saveAddress(m).run {
            subscribe(object : ApiObserver<Boolean>() {

                override fun onFailure(e: ApiException?) {
                    super.onFailure(e)

                    ErrorLog.uploadTopicUser("提交地址", e?.message)
                }

                override fun onSuccess(m: Boolean?) {
                    ToastUtils.show("地址提交成功")

                    val s = Observable.timer(1500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {

                        override fun accept(aLong: Long?) {
                            dismiss()
                        }
                    })
                    // The timer's Disposable is added to the fragment's disposables alongside its
                    // other subscriptions.
                    fragment.disposables().add(s)
                }

            })
        }
    }

    companion object Factory {

        /**
         * Only wraps the constructor, so the result is never null despite its nullable type.
         */
        fun create(fragment: BaseFragment): AddressFillOverlay? {
            return AddressFillOverlay(fragment)
        }
    }


}
