/*
 * Shows the sum of all reward status counts in the profile fragment's reward text, and ignores any
 * result that is not a RewardStatusModel.
 */
package app.ui.screens

import androidx.lifecycle.Observer
import com.normerix.gyapu.model.rewardstatus.RewardStatusModel
import com.normerix.gyapu.model.rewardstatus.Status

class RewardCountObserver(private val profileFragment: ProfileFragment) : Observer<Any> {
    override fun onChanged(result: Any?) {
        if (result is RewardStatusModel) {
            val rewardList: List<Status> = result.data?.status ?: mutableListOf()
            var totalCount = 0
            for (data in rewardList) {
                // Null counts add 0 and missing data gives 0, so counts 2, null and 3 show "5".
                totalCount += data.count ?: 0
            }

            profileFragment.rewardText?.text = totalCount.toString() ?: "-"
        }
    }
}
