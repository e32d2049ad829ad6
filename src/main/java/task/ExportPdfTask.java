/*
 * Reuses ExportTextFileTask's file naming and export loop but writes each note as a PDF through
 * iText: write binds a new Document to the given stream, adds the title as an 18 pt bold Helvetica
 * paragraph and the content as a plain paragraph, then closes the document.
 */
package task;

import android.content.Context;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.ralroza.note.model.NoteModel;

import java.io.OutputStream;

/**
 * Writes one PDF per note: the title in bold, then the content.
 */
public class ExportPdfTask extends ExportTextFileTask {
    public ExportPdfTask(Context context) {
        super(context);
    }

    @Override
    public String getExtension() {
        return ".pdf";
    }

    @Override
    public void write(NoteModel note, OutputStream out) throws Exception {
        Document document = new Document();
        // The writer has to be registered before open() so that the paragraphs added afterwards
        // are written to out.
        PdfWriter.getInstance(document, out);
        document.open();
        document.add(new Paragraph(note.getTitle(), new Font(Font.FontFamily.HELVETICA, 18, Font.BOLD)));
        document.add(new Paragraph(note.getContent()));
        document.close();
    }
}
