// Stand-in for Minecraft's CycleButton: a button that steps through a list of values.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's CycleButton, pressing always steps forward, never backward with shift held.
 * An empty value list is accepted at creation instead of throwing IllegalStateException.
 */
public class CycleButton<T> extends AbstractWidget {
    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    private final Component name;
    private final List<T> values;
    private final Function<T, Component> stringifier;
    private final boolean displayOnlyValue;
    private final OnValueChange<T> listener;
    private T value;

    private CycleButton(int x, int y, int width, int height, Component name, List<T> values, T value,
            Function<T, Component> stringifier, boolean displayOnlyValue, OnValueChange<T> listener) {
        super(x, y, width, height, name);
        this.name = name;
        this.values = values;
        this.stringifier = stringifier;
        this.displayOnlyValue = displayOnlyValue;
        this.listener = listener;
        setValue(value);
    }

    public static <T> Builder<T> builder(Function<T, Component> stringifier, T initialValue) {
        return new Builder<>(stringifier, initialValue);
    }

    public Component getName() {
        return name;
    }

    public T getValue() {
        return value;
    }

    /** Shows the value without calling the listener. */
    public void setValue(T value) {
        this.value = value;
        Component shown = stringifier.apply(value);
        setMessage(displayOnlyValue ? shown : Component.empty().append(name).append(": ").append(shown));
    }

    /** Steps to the next value (wrapping round) and tells the listener. */
    @Override
    public void onPress() {
        // Minecraft steps back one value when shift is held; this stub always steps forward.
        setValue(values.get((values.indexOf(value) + 1) % values.size()));
        listener.onValueChange(this, value);
    }

    public static final class Builder<T> {
        private final Function<T, Component> stringifier;
        private final T initialValue;
        private List<T> values = List.of();
        private boolean displayOnlyValue;

        private Builder(Function<T, Component> stringifier, T initialValue) {
            this.stringifier = stringifier;
            this.initialValue = initialValue;
        }

        public Builder<T> withValues(List<T> values) {
            this.values = List.copyOf(values);
            return this;
        }

        public Builder<T> displayOnlyValue() {
            this.displayOnlyValue = true;
            return this;
        }

        public CycleButton<T> create(Component name, OnValueChange<T> listener) {
            return create(0, 0, 150, 20, name, listener);
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> listener) {
            return new CycleButton<>(x, y, width, height, name, values, initialValue, stringifier,
                    displayOnlyValue, listener);
        }
    }
}
