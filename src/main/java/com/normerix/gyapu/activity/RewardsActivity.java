/*
 * Displays reward status, reward types and a reward list, each in its own RecyclerView, with a
 * shimmer loader and an error view around a data container. onCreate binds the views and builds
 * the LoadingIndicator and ErrorViewHelper around that container. It then registers observers on
 * the ProfileViewModel's rewardStatus and rewards LiveData and asks the view model to load both.
 * The static bindRewardStatus, bindRewards and getSkeletonLoader take the activity as an argument,
 * so code outside the class can feed results in. Each bind method creates its adapter on the first
 * non-empty result, and later only swaps the data and calls notifyDataSetChanged.
 */
package com.normerix.gyapu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RewardAdapter;
import app.adapter.RewardStatusAdapter;
import app.listener.RewardListObserver;
import app.listener.RewardStatusObserver;
import app.listener.RewardsCloseClickListener;
import app.viewmodel.ProfileViewModel;
import app.ui.common.ErrorViewHelper;
import app.listener.ItemListener;
import app.ui.common.LoadingIndicator;

import com.normerix.gyapu.R;
import com.normerix.gyapu.model.reward.Datum;
import com.normerix.gyapu.model.reward.RewardModel;
import com.normerix.gyapu.model.rewardstatus.Data;
import com.normerix.gyapu.model.rewardstatus.RewardStatusModel;
import com.normerix.gyapu.model.rewardstatus.Status;
import com.normerix.gyapu.model.rewardstatus.Type;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes itself to RewardAdapter as its ItemListener, whose onItemClick and loadPage are
 * implemented at the end of the class.
 */
public final class RewardsActivity extends AppCompatActivity implements ItemListener {
    public Toolbar toolbar;
    public ProfileViewModel viewModel;
    public ShimmerLayout shimmerLayout;
    public LinearLayout dataView;
    public RelativeLayout errorView;
    public LoadingIndicator skeletonLoader;
    public ErrorViewHelper errorViewHelper;
    public LinearLayout containerRewardStatus;
    public LinearLayout containerRewardType;
    public RecyclerView rvRewardStatus;
    public RecyclerView rvRewardType;
    public RecyclerView rvRewards;
    /**
     * The two section adapters share the RewardStatusAdapter class. statusAdapter, typeAdapter and
     * rewardAdapter stay null until the first non-empty result of their kind, which is how the
     * bind methods tell a first bind from a refresh.
     */
    public RewardStatusAdapter statusAdapter;
    public RewardStatusAdapter typeAdapter;
    public RewardAdapter rewardAdapter;
    public RewardModel rewardModel;

    // Fills the status and type lists, hiding a section when it has no entries
    public static final void bindRewardStatus(RewardsActivity rewardsActivity, RewardStatusModel rewardStatusModel) {
        Data data;
        List<Status> status;
        int count;
        // Counts status entries through a null-safe chain, so a null model, null data or null list
        // all count as zero, the same as an empty list.
        if (rewardStatusModel == null || (data = rewardStatusModel.getData()) == null || (status = data.getStatus()) == null) {
            count = 0;
        } else {
            count = status.size();
        }
        // An empty status list hides the status section, and the step is silently skipped if
        // containerRewardStatus was never found; the type section below throws in that case
        // instead. Nothing here sets either section back to VISIBLE.
        if (count == 0) {
            LinearLayout linearLayout = rewardsActivity.containerRewardStatus;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            }
        } else if (rewardsActivity.statusAdapter == null) {
            // count is above zero on this path, so the chain has already proved the list non-null;
            // the empty-list fallback only satisfies the null checks.
            if (rewardStatusModel == null || (data = rewardStatusModel.getData()) == null || (status = data.getStatus()) == null) {
                status = new ArrayList<>();
            }
            rewardsActivity.statusAdapter = new RewardStatusAdapter(rewardsActivity, status);
            RecyclerView recyclerView = rewardsActivity.rvRewardStatus;
            if (recyclerView != null) {
                // Throws NullPointerException if the application context is null, before the
                // vertical layout manager is built from it.
                Intrinsics.checkNotNull(rewardsActivity.getApplicationContext());
                recyclerView.setLayoutManager(new LinearLayoutManager(rewardsActivity.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(rewardsActivity.statusAdapter);
            } else {
                // Throws UninitializedPropertyAccessException naming the missing field; the throw
                // null that follows is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("rvRewardStatus");
                throw null;
            }
        } else {
            // Later results reuse the adapter: its items field is pointed at the new list rather
            // than a copy, and notifyDataSetChanged redraws every row.
            RewardStatusAdapter rewardStatusAdapter = rewardsActivity.statusAdapter;
            if (rewardStatusAdapter != null) {
                if (rewardStatusModel == null || (data = rewardStatusModel.getData()) == null || (status = data.getStatus()) == null) {
                    status = new ArrayList<>();
                }
                Intrinsics.checkNotNullParameter(status, "lists");
                rewardStatusAdapter.items = status;
                rewardStatusAdapter.notifyDataSetChanged();
            }
        }
        List<Type> type;
        // The type section repeats the status logic on data.getType(). Example: a model with three
        // statuses and a null type list fills rvRewardStatus with three rows and hides
        // containerRewardType.
        if (rewardStatusModel == null || (data = rewardStatusModel.getData()) == null || (type = data.getType()) == null) {
            count = 0;
        } else {
            count = type.size();
        }
        if (count == 0) {
            LinearLayout linearLayout = rewardsActivity.containerRewardType;
            if (linearLayout != null) {
                linearLayout.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("containerRewardType");
                throw null;
            }
        } else if (rewardsActivity.typeAdapter == null) {
            if (rewardStatusModel == null || (data = rewardStatusModel.getData()) == null || (type = data.getType()) == null) {
                type = new ArrayList<>();
            }
            rewardsActivity.typeAdapter = new RewardStatusAdapter(rewardsActivity, type);
            RecyclerView recyclerView = rewardsActivity.rvRewardType;
            if (recyclerView != null) {
                Intrinsics.checkNotNull(rewardsActivity.getApplicationContext());
                recyclerView.setLayoutManager(new LinearLayoutManager(rewardsActivity.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(rewardsActivity.typeAdapter);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rvRewardType");
                throw null;
            }
        } else {
            RewardStatusAdapter rewardStatusAdapter = rewardsActivity.typeAdapter;
            if (rewardStatusAdapter != null) {
                if (rewardStatusModel == null || (data = rewardStatusModel.getData()) == null || (type = data.getType()) == null) {
                    type = new ArrayList<>();
                }
                Intrinsics.checkNotNullParameter(type, "lists");
                rewardStatusAdapter.items = type;
                rewardStatusAdapter.notifyDataSetChanged();
            }
        }
    }

    // Shows the reward list, or the error view when there are no rewards
    public static final void bindRewards(RewardsActivity rewardsActivity, RewardModel rewardModel) {
        List<Datum> data;
        int count;
        // A null model or a null data list counts as zero rewards and takes the error path at the
        // end.
        if (rewardModel == null || (data = rewardModel.getData()) == null) {
            count = 0;
        } else {
            count = data.size();
        }
        if (count > 0) {
            if (rewardsActivity.rewardAdapter == null) {
                // The adapter receives the whole RewardModel rather than its list, and receives
                // the activity twice: once as context and once as its ItemListener.
                rewardsActivity.rewardAdapter = new RewardAdapter(rewardsActivity, rewardModel, rewardsActivity);
                RecyclerView recyclerView = rewardsActivity.rvRewards;
                if (recyclerView != null) {
                    // If rvRewards was never found, the adapter is still created but not attached
                    // to any view.
                    recyclerView.setLayoutManager(new LinearLayoutManager(rewardsActivity, LinearLayoutManager.VERTICAL, false));
                    recyclerView.setAdapter(rewardsActivity.rewardAdapter);
                    return;
                }
                return;
            }
            // On later non-empty results the adapter instance is kept and only its rewardModel
            // reference is replaced before a full notifyDataSetChanged.
            RewardAdapter rewardAdapter = rewardsActivity.rewardAdapter;
            if (rewardAdapter != null) {
                Intrinsics.checkNotNullParameter(rewardModel, "model");
                rewardAdapter.rewardModel = rewardModel;
                rewardAdapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        // Reached for zero rewards. The message and R.drawable.ic_reward go to ErrorViewHelper,
        // and any existing rewardAdapter is left untouched.
        ErrorViewHelper errorViewHelper = rewardsActivity.errorViewHelper;
        if (errorViewHelper != null) {
            errorViewHelper.showError("No Rewards availble.", R.drawable.ic_reward);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("errorViewHelper");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_reward);
        // A ViewModelProvider scoped to this activity returns the same ProfileViewModel across
        // configuration changes such as rotation, so loaded LiveData values survive recreation.
        this.viewModel = new ViewModelProvider(this).get(ProfileViewModel.class);
        this.toolbar = findViewById(R.id.toolbar_default);
        this.rvRewards = findViewById(R.id.rv_rewards);
        this.shimmerLayout = findViewById(R.id.shimmer_rewards);
        View findViewById = findViewById(R.id.container_reward_data);
        // checkNotNullExpressionValue throws NullPointerException when an id is missing from
        // activity_reward, so these views fail fast here. toolbar, rvRewards, shimmerLayout and
        // containerRewardStatus are assigned without this check and are null-tested where they are
        // used.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.container_reward_data)");
        this.dataView = (LinearLayout) findViewById;
        View errorLayout = findViewById(R.id.container_error_layout);
        Intrinsics.checkNotNullExpressionValue(errorLayout, "findViewById(R.id.container_error_layout)");
        this.errorView = (RelativeLayout) errorLayout;
        View statusListView = findViewById(R.id.rv_rewardstatus_status);
        Intrinsics.checkNotNullExpressionValue(statusListView, "findViewById(R.id.rv_rewardstatus_status)");
        this.rvRewardStatus = (RecyclerView) statusListView;
        View typeListView = findViewById(R.id.rv_rewardstatus_type);
        Intrinsics.checkNotNullExpressionValue(typeListView, "findViewById(R.id.rv_rewardstatus_type)");
        this.rvRewardType = (RecyclerView) typeListView;
        View typeContainerView = findViewById(R.id.container_rewardstatus_type);
        Intrinsics.checkNotNullExpressionValue(typeContainerView, "findViewById(R.id.container_rewardstatus_type)");
        this.containerRewardType = (LinearLayout) typeContainerView;
        this.containerRewardStatus = findViewById(R.id.container_rewardstatus_status);
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle("Rewards");
        }
        Toolbar navigationToolbar = this.toolbar;
        if (navigationToolbar != null) {
            navigationToolbar.setNavigationOnClickListener(new RewardsCloseClickListener(this));
        }
        ShimmerLayout shimmerLayout = this.shimmerLayout;
        // LoadingIndicator is given a non-null shimmer layout, so a layout without shimmer_rewards
        // stops onCreate here with NullPointerException.
        Intrinsics.checkNotNull(shimmerLayout);
        LinearLayout linearLayout = this.dataView;
        if (linearLayout != null) {
            Intrinsics.checkNotNull(linearLayout);
            // skeletonLoader and errorViewHelper are both built around the same dataView instance.
            // They exist only from this point on, so getSkeletonLoader throws if it is called
            // earlier.
            this.skeletonLoader = new LoadingIndicator(this, shimmerLayout, linearLayout);
            RelativeLayout relativeLayout = this.errorView;
            if (relativeLayout != null) {
                Intrinsics.checkNotNull(relativeLayout);
                LinearLayout dataLayout = this.dataView;
                if (dataLayout != null) {
                    Intrinsics.checkNotNull(dataLayout);
                    this.errorViewHelper = new ErrorViewHelper(this, relativeLayout, dataLayout, true);
                    ProfileViewModel profileViewModel = this.viewModel;
                    if (profileViewModel != null) {
                        LiveData liveData = profileViewModel.rewardStatus;
                        Intrinsics.checkNotNull(liveData);
                        // Observing with the activity as LifecycleOwner delivers values only while
                        // the activity is at least started, and removes the observers when it is
                        // destroyed.
                        liveData.observe(this, new RewardStatusObserver(this));
                    }
                    ProfileViewModel rewardListViewModel = this.viewModel;
                    if (rewardListViewModel != null) {
                        LiveData liveData = rewardListViewModel.rewards;
                        Intrinsics.checkNotNull(liveData);
                        liveData.observe(this, new RewardListObserver(this));
                    }
                    ProfileViewModel statusRequestViewModel = this.viewModel;
                    if (statusRequestViewModel != null) {
                        statusRequestViewModel.loadRewardStatus(Boolean.TRUE);
                    }
                    ProfileViewModel rewardRequestViewModel = this.viewModel;
                    if (rewardRequestViewModel != null) {
                        // The last argument marks which earlier ones keep their default. Here 2
                        // passes TRUE and leaves the page at its default; loadPage uses 1, the
                        // reverse.
                        ProfileViewModel.loadRewards(rewardRequestViewModel, Boolean.TRUE, null, 2);
                        return;
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dataView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("errorView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataView");
        throw null;
    }

    /**
     * Gives outside code the loader; throws UninitializedPropertyAccessException while
     * skeletonLoader is still null, which is the case before onCreate has built it.
     */
    public static final LoadingIndicator getSkeletonLoader(RewardsActivity rewardsActivity) {
        LoadingIndicator loadingIndicator = rewardsActivity.skeletonLoader;
        if (loadingIndicator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("skeletonLoader");
            throw null;
        }
        return loadingIndicator;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(Object model, int position, View view) {
        // Only a null model is rejected; a click has no further effect in this activity.
        Intrinsics.checkNotNullParameter(model, "model");
    }

    @Override
    public void loadPage(int page) {
        ProfileViewModel profileViewModel = this.viewModel;
        if (profileViewModel != null) {
            // Nothing is requested while viewModel is null, which happens only before onCreate has
            // run.
            ProfileViewModel.loadRewards(profileViewModel, null, page, 1);
        }
    }
}
