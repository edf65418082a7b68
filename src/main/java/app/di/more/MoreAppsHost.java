package app.di.more;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.code.domain.app.model.AppConfig;

/**
 * The screen that offers the update download: RequestStorageClickAction asks for the storage
 * permission through its fragment, and OpenUrlOnGrantedListener opens the config's updateUrl in
 * its activity. A Java interface, so that a Fragment's own getActivity() answers for it.
 */
public interface MoreAppsHost {

    Fragment getFragment();

    FragmentActivity getActivity();

    AppConfig getConfig();
}
