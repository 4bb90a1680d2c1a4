/*
 * Holds five collaborators in final fields set once by the constructor: an executor, a schedule
 * config, an item store, an item repository and app settings. The shown code adds no behaviour on
 * top of them.
 */
package app.runner;

import app.transport.TransportRuntimeHolder;

import app.schedule.ScheduleConfig;

import app.store.ItemStore;

import app.repository.ItemRepository;

import app.settings.AppSettings;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public final class TaskDispatcher implements ApiException {

    /**
     * Named after TransportRuntimeHolder rather than this class, so its records appear under that
     * name.
     */
    public static final Logger logger = java.util.logging.Logger.getLogger(TransportRuntimeHolder.class.getName());

    public final Executor executor;
    public final ScheduleConfig scheduler;
    public final ItemStore store;
    public final ItemRepository repository;
    public final AppSettings settings;

    public TaskDispatcher(Executor executor, ScheduleConfig scheduler, ItemStore store, ItemRepository repository, AppSettings settings) {
        this.executor = executor;
        this.scheduler = scheduler;
        this.store = store;
        this.repository = repository;
        this.settings = settings;
    }
}
