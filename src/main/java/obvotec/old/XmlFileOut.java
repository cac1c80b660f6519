/*
 * Buffers rows and cells in memory and writes the whole table to disk in one step at close.
 * Nothing checks that startRow and endRow calls are paired.
 */
package obvotec.old;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * A table written as XML to rootDir/fileName: a row element per startRow..endRow, a cell per
 * addTag. The file is written when close is called.
 */
public class XmlFileOut {
    private File file;
    private StringBuilder text = new StringBuilder();

    public XmlFileOut(String fileName, String rootDir) {
        file = new File(rootDir, fileName);
    }

    public void startRow() {
        text.append("  <row>\n");
    }

    public void addTag(String value) {
        text.append("    <cell>").append(escape(value)).append("</cell>\n");
    }

    public void endRow() {
        text.append("  </row>\n");
    }

    public void close() {
        // Creates any missing parent folders first; an IOException while writing is rethrown
        // unchecked.
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<table>\n");
            out.write(text.toString());
            out.write("</table>\n");
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    private static String escape(String s) {
        // Ampersands are replaced first, so the entities added by the later replacements are not
        // escaped again: a<b&c becomes a&lt;b&amp;c.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
