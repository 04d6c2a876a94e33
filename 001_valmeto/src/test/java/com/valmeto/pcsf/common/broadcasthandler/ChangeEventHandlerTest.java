/*
 * Exercises the broadcast hub, which is reached only through static calls on BroadcastChangeEvent.
 * Listeners register with a priority and a list of event keys, a broadcaster forwards the events
 * that broadcast creates, and notifyCoreServices delivers each event to matching listeners. The
 * first test routes delivered events through a handler manager keyed by service URI, action and
 * object type. The second checks that a listener registered from inside a notification does not
 * stop the remaining listeners from being called. Because the hub's state lives on the class, the
 * @After hook unregisters the broadcaster between tests.
 */
package com.valmeto.pcsf.common.broadcasthandler;

import static org.junit.Assert.assertEquals;

import com.valmeto.pcsf.common.broadcast.BroadcastChangeEvent;
import com.valmeto.pcsf.common.broadcast.ChangeEventAction;
import com.valmeto.pcsf.common.broadcast.ChangeEventBroadcaster;
import com.valmeto.pcsf.common.broadcast.ChangeEventKey;
import com.valmeto.pcsf.common.broadcast.ChangeEventListener;
import com.valmeto.pcsf.common.broadcast.ChangeEventObjectType;
import com.valmeto.pcsf.metadata.ChangeEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class ChangeEventHandlerTest {

    private static final String URI = "DomainService";

    /**
     * Records one string per handled event, in the order the handlers run, so the assertions can
     * check both which handlers fired and how often.
     */
    private final List<String> handled = new ArrayList<String>();

    /**
     * The handler records its label and the event's object name. The test relies on handleEvent
     * reaching this handleEventImpl, since it asserts only on what is recorded here.
     */
    private ChangeEventHandler handler(final String name) {
        return new ChangeEventHandler() {
            protected void handleEventImpl(ChangeEvent event) {
                handled.add(name + ":" + event.getObjName());
            }
        };
    }

    @After
    public void unregister() {
        BroadcastChangeEvent.registerBroadcaster(null);
    }

    @Test
    public void broadcastReachesOnlyTheHandlerOfItsTypeAndAction() {
        ChangeEventKey userUpdate = new ChangeEventKey(URI, ChangeEventAction.UPDATE, ChangeEventObjectType.USER);
        ChangeEventKey gridUpdate = new ChangeEventKey(URI, ChangeEventAction.UPDATE, ChangeEventObjectType.GRID);
        final ChangeEventHandlerManager manager = new ChangeEventHandlerManager();
        manager.addHandler(userUpdate, handler("user"));
        manager.addHandler(gridUpdate, handler("grid"));

        BroadcastChangeEvent.registerListener(new ChangeEventListener() {
            public void listenChangeEvent(ChangeEvent event) {
                // Rebuilds the key from the event to look up its handler. Only the two keys
                // registered below have handlers in the manager, so the listener must receive only
                // events that match those keys.
                manager.getHandler(new ChangeEventKey(event)).handleEvent(event);
            }
        }, BroadcastChangeEvent.PRIORITY_HIGH, Arrays.asList(userUpdate, gridUpdate));
        // the broadcaster of this node hands each event straight to the core services
        BroadcastChangeEvent.registerBroadcaster(new ChangeEventBroadcaster() {
            public void broadcast(ChangeEvent event) {
                BroadcastChangeEvent.notifyCoreServices(event);
            }
        });

        // Only the first of these three events matches a registered key. The second differs in
        // action (REMOVE) and the third in object type (FOLDER), so the list must end up holding
        // user:alice alone, and the grid handler never runs.
        BroadcastChangeEvent.broadcast(URI, ChangeEventAction.UPDATE, ChangeEventObjectType.USER, null, "alice");
        BroadcastChangeEvent.broadcast(URI, ChangeEventAction.REMOVE, ChangeEventObjectType.USER, null, "bob");
        BroadcastChangeEvent.broadcast(URI, ChangeEventAction.UPDATE, ChangeEventObjectType.FOLDER, null, "f1");

        assertEquals(Arrays.asList("user:alice"), handled);
    }

    @Test
    public void listenerRegisteredDuringNotificationLeavesTheOthersNotified() {
        ChangeEventKey nodeInsert = new ChangeEventKey("GridService", ChangeEventAction.INSERT, ChangeEventObjectType.NODE);
        for (final String name : new String[] { "first", "second" }) {
            // each listener, when notified, registers another one as a service starting up would
            BroadcastChangeEvent.registerListener(new ChangeEventListener() {
                public void listenChangeEvent(ChangeEvent event) {
                    handled.add(name);
                    // This registration happens while the hub is still notifying listeners, which
                    // is the case under test. The new listener has an empty key list, so it
                    // receives no events itself.
                    BroadcastChangeEvent.registerListener(new ChangeEventListener() {
                        public void listenChangeEvent(ChangeEvent e) {
                        }
                    }, BroadcastChangeEvent.PRIORITY_HIGH, new ArrayList<ChangeEventKey>());
                }
            }, BroadcastChangeEvent.PRIORITY_HIGH, Arrays.asList(nodeInsert));
        }

        // Delivers straight to the core services without any broadcaster. Each of the two
        // listeners must run exactly once, giving a size of 2, even though each one adds a
        // listener in the middle of the delivery.
        BroadcastChangeEvent.notifyCoreServices(BroadcastChangeEvent.createChangeEvent("GridService",
                ChangeEventAction.INSERT, ChangeEventObjectType.NODE, null, "node02"));

        assertEquals(2, handled.size());
    }
}
