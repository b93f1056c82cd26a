// Plain stand-in for androidx.navigation:navigation-ui (not served by the registries here): the two members the app
// calls, with the library's behaviour for a NavigationView.
package androidx.navigation.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewParent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.Openable;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;
import com.google.android.material.navigation.NavigationView;
import java.lang.ref.WeakReference;

public final class NavigationUI {

    private NavigationUI() {
    }

    /**
     * Navigates to the destination whose id is the item's id, when the graph has one, popping up to the start
     * destination for primary items. Returns whether the current destination now matches the item.
     */
    public static boolean onNavDestinationSelected(@NonNull MenuItem item, @NonNull NavController navController) {
        NavGraph graph = navController.getGraph();
        if (graph.findNode(item.getItemId()) == null) {
            return false;
        }
        NavOptions.Builder builder = new NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true);
        if ((item.getOrder() & Menu.CATEGORY_SECONDARY) == 0) {
            builder.setPopUpTo(NavGraph.findStartDestination(graph).getId(), false, true);
        }
        try {
            navController.navigate(item.getItemId(), null, builder.build());
        } catch (IllegalArgumentException e) {
            return false;
        }
        NavDestination current = navController.getCurrentDestination();
        return current != null && matchDestination(current, item.getItemId());
    }

    /**
     * Item clicks navigate (closing the drawer that holds the view), and the checked item follows the controller's
     * destination changes.
     */
    public static void setupWithNavController(@NonNull final NavigationView navigationView,
                                              @NonNull final NavController navController) {
        navigationView.setNavigationItemSelectedListener(item -> {
            boolean handled = onNavDestinationSelected(item, navController);
            if (handled) {
                ViewParent parent = navigationView.getParent();
                if (parent instanceof Openable) {
                    ((Openable) parent).close();
                }
            }
            return handled;
        });
        final WeakReference<NavigationView> viewReference = new WeakReference<>(navigationView);
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
                                             @Nullable Bundle arguments) {
                NavigationView view = viewReference.get();
                if (view == null) {
                    navController.removeOnDestinationChangedListener(this);
                    return;
                }
                Menu menu = view.getMenu();
                for (int i = 0, size = menu.size(); i < size; i++) {
                    MenuItem item = menu.getItem(i);
                    item.setChecked(matchDestination(destination, item.getItemId()));
                }
            }
        });
    }

    /** Whether the destination, or one of the graphs holding it, has the given id. */
    static boolean matchDestination(@NonNull NavDestination destination, int destId) {
        NavDestination current = destination;
        while (current.getId() != destId && current.getParent() != null) {
            current = current.getParent();
        }
        return current.getId() == destId;
    }
}
