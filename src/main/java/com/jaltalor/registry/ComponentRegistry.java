package com.jaltalor.registry;

import java.util.ArrayList;
import java.util.List;

/**
 * 组件注册表：模块把自己的组件实现登记在这里，调用方按接口取用
 */
public class ComponentRegistry {
    public static final ComponentRegistry registry = new ComponentRegistry();

    private final List<Object> components = new ArrayList<>();

    /**
     * A component registered again under the same class replaces the earlier one.
     */
    public synchronized void register(Object component) {
        for (int i = 0; i < components.size(); i++) {
            if (components.get(i).getClass() == component.getClass()) {
                components.set(i, component);
                return;
            }
        }
        components.add(component);
    }

    /**
     * @return the last registered component of the type, or null
     */
    public synchronized <T> T get(Class<T> type) {
        for (int i = components.size() - 1; i >= 0; i--) {
            if (type.isInstance(components.get(i))) {
                return type.cast(components.get(i));
            }
        }
        return null;
    }
}
