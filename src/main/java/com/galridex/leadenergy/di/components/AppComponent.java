/*
 * Declares the app-wide Dagger component built from the four listed modules. Each inject method
 * fills the @Inject fields of one concrete screen, fragment, preference or service, which callers
 * such as ResetPasswordActivity reach through BaseApplication's appComponent(). Bindings marked
 * @Singleton in the modules live once per component instance.
 */
package com.galridex.leadenergy.di.components;

import com.galridex.leadenergy.Launcher;
import com.galridex.leadenergy.cloud.CloudSyncService;
import com.galridex.leadenergy.cloud.DeepLinkingActivity;
import com.galridex.leadenergy.cloud.ui.account.NewAccountActivity;
import com.galridex.leadenergy.cloud.ui.manage.AccountMembersFragment;
import com.galridex.leadenergy.cloud.ui.manage.ManageAccountsActivity;
import com.galridex.leadenergy.cloud.ui.profile.ForgotPasswordActivity;
import com.galridex.leadenergy.cloud.ui.profile.LoginProfileActivity;
import com.galridex.leadenergy.cloud.ui.profile.RegisterProfileActivity;
import com.galridex.leadenergy.cloud.ui.profile.ResetPasswordActivity;
import com.galridex.leadenergy.cloud.ui.profile.ViewProfileActivity;
import com.galridex.leadenergy.settings.widget.ResetAllDevicesDialogPreference;
import com.galridex.leadenergy.ui.activity.MainActivity;
import com.galridex.leadenergy.ui.activity.device.DeviceControlActivity;
import com.galridex.leadenergy.ui.activity.device.EditDeviceActivity;
import com.galridex.leadenergy.ui.activity.room.EditRoomActivity;
import com.galridex.leadenergy.ui.activity.room.RoomControlActivity;
import com.galridex.leadenergy.ui.activity.room.RoomDevicesSelectorActivity;
import com.galridex.leadenergy.ui.activity.scene.EditSceneActivity;
import com.galridex.leadenergy.ui.activity.scene.SceneControlActivity;
import com.galridex.leadenergy.ui.activity.scene.SceneDevicesSelectorActivity;
import com.galridex.leadenergy.ui.fragment.BaseFragment;
import com.galridex.leadenergy.ui.fragment.DashboardFragment;
import com.galridex.leadenergy.ui.intro.IntroActivity;
import com.galridex.leadenergy.wizard.activity.AddWifiDeviceActivity;
import com.galridex.leadenergy.wizard.fragment.StepFragment;

import javax.inject.Singleton;

import dagger.Component;

import com.galridex.leadenergy.di.modules.AppModule;
import com.galridex.leadenergy.di.modules.CloudModule;
import com.galridex.leadenergy.di.modules.DbModule;
import com.galridex.leadenergy.di.modules.NetModule;

/**
 * The app's object graph; DaggerAppComponent is its generated implementation.
 */
@Singleton
@Component(modules = {AppModule.class, NetModule.class, DbModule.class, CloudModule.class})
public interface AppComponent {

    // Dagger injects by the parameter's declared type, so a class passed here gets its own fields
    // and its superclasses' fields, but not those of a subclass.
    void inject(Launcher activity);

    void inject(IntroActivity activity);

    void inject(MainActivity activity);

    void inject(EditDeviceActivity activity);

    void inject(DeviceControlActivity activity);

    void inject(AddWifiDeviceActivity activity);

    void inject(EditRoomActivity activity);

    void inject(RoomControlActivity activity);

    void inject(RoomDevicesSelectorActivity activity);

    void inject(EditSceneActivity activity);

    void inject(SceneControlActivity activity);

    void inject(SceneDevicesSelectorActivity activity);

    // The cloud profile and account screens each need their own method; any new activity that
    // calls appComponent().inject(this) must be added here, or that call will not compile.
    void inject(LoginProfileActivity activity);

    void inject(ViewProfileActivity activity);

    void inject(RegisterProfileActivity activity);

    void inject(NewAccountActivity activity);

    void inject(ManageAccountsActivity activity);

    void inject(DeepLinkingActivity activity);

    void inject(ForgotPasswordActivity activity);

    void inject(ResetPasswordActivity activity);

    // A fragment whose static type is BaseFragment gets only BaseFragment's fields; fragments with
    // @Inject fields of their own, like the three below, need their own methods.
    void inject(BaseFragment fragment);

    void inject(DashboardFragment fragment);

    void inject(StepFragment fragment);

    void inject(AccountMembersFragment fragment);

    // The component is not limited to activities and fragments; any class with @Inject fields can
    // be listed, as this preference and the service below are.
    void inject(ResetAllDevicesDialogPreference preference);

    void inject(CloudSyncService service);

}
