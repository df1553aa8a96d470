// Stand-in for Minecraft's MutableComponent: a text with appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private final boolean translated;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, Object[] args, boolean translated) {
        this.text = text;
        this.args = args;
        this.translated = translated;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String sibling) {
        return append(Component.literal(sibling));
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder();
        if (translated) {
            Object[] shown = new Object[args.length];
            for (int index = 0; index < args.length; index++) {
                shown[index] = args[index] instanceof Component component ? component.getString() : args[index];
            }
            // The game recognises only %s and %n$s; this stub hands the text to String.format, so
            // any Java format specifier applies.
            result.append(String.format(Language.getInstance().getOrDefault(text), shown));
        } else {
            result.append(text);
        }
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
