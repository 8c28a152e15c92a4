// Stand-in for the mediation ad service's client (an ad service is not rebuilt here): the members the
// ad plug-in calls.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final int amount;

    public RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
