/* Stand-in for the download manager library (com.yuan.library.dmanager), which no reachable registry serves; written from this app's callers.
   It keeps the unfinished tasks in memory for the life of the process. */
package com.yuan.library.dmanager.db;

import com.yuan.library.dmanager.download.TaskEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DaoManager {

    private static DaoManager instance;
    private final Map<String, TaskEntity> tasks = new LinkedHashMap<>();

    public static synchronized DaoManager instance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    public synchronized List<TaskEntity> queryAll() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized TaskEntity queryWithId(String url) {
        return tasks.get(url);
    }

    public synchronized void insertOrReplace(TaskEntity task) {
        tasks.put(task.getUrl(), task);
    }

    public synchronized void delete(TaskEntity task) {
        tasks.remove(task.getUrl());
    }
}
