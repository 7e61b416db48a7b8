/*
 * Drives DispatchManager through a stub PolicyLoader that hands over a policy at once and a
 * PolicyFilter that drops one consumer type. It then checks the candidates and the next level for
 * a slot. Separately, it builds an AdError from a slot whose WftTracker flow carries who and where
 * events.
 */
package com.torvalia.adsdk.lib;

import static org.junit.Assert.assertEquals;

import com.torvalia.adsdk.lib.core.model.AdErrorBuilder;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.dispatcher.filter.PolicyFilter;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoader;
import com.torvalia.adsdk.lib.dispatcher.loader.PolicyLoaderCallback;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicy;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCandidate;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicyCustomerItem;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchPolicySlotItem;
import com.torvalia.adsdk.lib.dispatcher.policy.DispatchSdkConfig;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.model.AdSlotImp;
import com.torvalia.adsdk.lib.tracking.wft.WftEvent;
import com.torvalia.adsdk.lib.tracking.wft.WftTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dispatcher's choice of sources for a slot, and the error code built from a slot's tracked flow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DispatchAndErrorCodeTest {

    /** Sources of the asked level that the filter lets through, lowest priority number first; no policy yet means the API alone. */
    @Test
    public void aLoadedPolicyGivesTheFilteredSourcesOfALevelInPriorityOrder() {
        DispatchManager manager = new DispatchManager();
        // start() has not run yet, so this checks the fallback before any loader or filter is set.
        assertEquals(DispatchPolicyCustomerItem.CONSUMER_PTG_API,
                manager.dispatchPolicy("s1", 1).getCandidates().get(0).getConsumerType());

        final DispatchPolicy policy = new DispatchPolicy();
        DispatchPolicySlotItem slot = new DispatchPolicySlotItem("s1");
        // Three items sit at level 1 with priorities 2, 1 and 0, and one sits at level 3. The
        // expected level-1 order is p1 (priority 1), then g1 (priority 2). b1 is dropped by the
        // filter even though its priority of 0 would sort it first.
        slot.addItem(new DispatchPolicyCustomerItem("gdt", "g1", 1, 2));
        slot.addItem(new DispatchPolicyCustomerItem("ptgapi", "p1", 1, 1));
        slot.addItem(new DispatchPolicyCustomerItem("blocked", "b1", 1, 0));
        slot.addItem(new DispatchPolicyCustomerItem("csj", "c1", 3, 0));
        policy.putSlot(slot);
        // The filter is asked about each item, and returning false removes that item from the
        // candidates.
        manager.setPolicyFilter(new PolicyFilter() {
            @Override
            public boolean matchPolicyItem(DispatchPolicyCustomerItem item) {
                return !"blocked".equals(item.getConsumerType());
            }
        });
        // onSuccess is called synchronously inside start, and the test reads candidates right
        // after start(null) with no wait.
        manager.setPolicyLoader(new PolicyLoader() {
            @Override
            public void start(PolicyLoaderCallback callback) {
                callback.onSuccess(policy, new DispatchSdkConfig());
            }
        });
        manager.start(null);

        DispatchPolicyCandidate candidate = manager.dispatchPolicy("s1", 1);
        assertEquals(2, candidate.getCandidates().size());
        assertEquals("p1", candidate.getCandidates().get(0).getConsumerSlotId());
        assertEquals("g1", candidate.getCandidates().get(1).getConsumerSlotId());
        // From level 1 the next level that holds an item is 3, which holds csj. From level 3 no
        // higher level exists, so the result is 0.
        assertEquals(3, manager.hasNextLevel("s1", 1));
        assertEquals(0, manager.hasNextLevel("s1", 3));
    }

    /** who and where come from the last events reported to the slot's context: who 102, where 5, what 1 give 102005001. */
    @Test
    public void anErrorOfASlotTakesWhoAndWhereFromItsTrackedFlow() {
        AdSlot slot = new AdSlotImp();
        // track(slot) ties the reported events to this slot instance, so the same instance must be
        // handed to AdErrorBuilder for them to be found.
        WftTracker.getInstance().track(slot).report(WftEvent.who(102)).report(WftEvent.where(5));
        AdError error = new AdErrorBuilder(slot).what(1).errCode(7).errMsg("load failed").sourceErrMsg("timeout").build();
        // The code reads as three-digit fields, who then where then what: 102 × 1000000 + 5 × 1000
        // + 1 = 102005001.
        assertEquals(102005001, error.getErrorCode());
        // errCode 7 is kept apart as the consumer's own code and is not folded into the composite
        // one.
        assertEquals(7, error.getConsumerErrCode());
        // The message is errMsg followed by sourceErrMsg in full-width parentheses.
        assertEquals("load failed（timeout）", error.getMessage());
    }
}
