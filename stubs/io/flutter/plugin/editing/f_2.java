// Stand-in for the UI engine's spell-check plugin (no registry serves it). With no spell-checker
// service to use, it checks the text's words against the word list it is given.
package io.flutter.plugin.editing;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import textinput.ChannelResult;

public class f_2 {
    public final TreeSet<String> words = new TreeSet<>();

    public f_2(Collection<String> dictionary) {
        for (String word : dictionary) {
            words.add(word.toLowerCase(Locale.ROOT));
        }
    }

    /**
     * Answers a {startIndex, endIndex (exclusive), suggestions} map per unknown word; suggestions
     * are the known words one or two edits away, nearest first.
     */
    public void a(String locale, String text, ChannelResult result) {
        Locale language = Locale.forLanguageTag(locale);
        BreakIterator iterator = BreakIterator.getWordInstance(language);
        iterator.setText(text);
        List<Map<String, Object>> spans = new ArrayList<>();
        for (int start = iterator.first(), end = iterator.next(); end != BreakIterator.DONE;
                start = end, end = iterator.next()) {
            String word = text.substring(start, end).toLowerCase(language);
            if (!Character.isLetter(word.codePointAt(0)) || words.contains(word)) {
                continue;
            }
            List<String> suggestions = new ArrayList<>();
            for (String known : words) {
                if (distance(word, known) <= 2) {
                    suggestions.add(known);
                }
            }
            suggestions.sort(Comparator.comparingInt(known -> distance(word, known)));
            Map<String, Object> span = new HashMap<>();
            span.put("startIndex", start);
            span.put("endIndex", end);
            span.put("suggestions", suggestions);
            spans.add(span);
        }
        result.success(spans);
    }

    /** Levenshtein distance. */
    static int distance(String a, String b) {
        int[] row = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            row[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            int diagonal = row[0];
            row[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int above = row[j];
                row[j] = Math.min(Math.min(row[j] + 1, row[j - 1] + 1),
                        diagonal + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
                diagonal = above;
            }
        }
        return row[b.length()];
    }
}
