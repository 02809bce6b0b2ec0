/*
 * A Swing action opens AnnotationDialog for one document's task and annotation, then acts on the
 * dialog's outcome. Result 1 stores the chosen icon name and note under the task's unique ID and
 * the dialog's annotation ID. Result 3 asks for confirmation and then removes that annotation.
 * After either change, the shadow data file is saved through ShadowDataFileManager's shared
 * instance and the owning AnnotationFrame is refreshed. If the save fails, an error dialog
 * appears, the stack trace is printed and the refresh is skipped.
 */
package com.brabeza.viewer;

import com.brabeza.Document;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class AnnotationAction extends AbstractAction
{
  AnnotationAction(AnnotationFrame frame, String name, Document document, Annotation annotation)
  {
    super(name);
    this.frame = frame;
    this.document = document;
    this.annotation = annotation;
  }
  public void actionPerformed(ActionEvent evt) {
    // The outcome is read from the static AnnotationDialog.result after show returns, so it holds
    // whatever the most recent use of the dialog left there.
    AnnotationDialog.show(this.document, this.annotation);
    if (AnnotationDialog.result == 1) {
      long annotationId = AnnotationDialog.getAnnotationId();
      // Here the task ID is unboxed with intValue(), while the removal path below passes
      // getUniqueID() as it is.
      AnnotationsUtils.setAnnotation(AnnotationDialog.getSelectedIconName(), AnnotationDialog.getNote(), this.document.getTask().getUniqueID().intValue(), annotationId);
      try {
        // The save comes after setAnnotation so the file holds the new note. The refresh sits
        // after the save inside the try, so the frame is redrawn only when saving succeeded.
        ShadowDataFileManager.getInstance().save();
        AnnotationFrame.refresh(this.frame);
      } catch (ShadowDataFileException e) {
        Dialogs.showError(strings[0] + e.getMessage());
        e.printStackTrace();
      }
      // When flowFlag is false the method ends here; otherwise control goes on to the result 3
      // test below.
      if (!AnnotationFrame.flowFlag) {
        return;
      }
    }
    if (AnnotationDialog.result == 3) {
      // strings[1] is a resource key, and the looked-up text is passed as both arguments of the
      // confirmation.
      String question = ResourceStrings.getString(strings[1]);
      if (AppConfig.confirm(question, question)) {
        long annotationId = AnnotationDialog.getAnnotationId();
        AnnotationsUtils.removeAnnotation(this.document.getTask()
          .getUniqueID(), annotationId);
        try {
          ShadowDataFileManager.getInstance().save();
          AnnotationFrame.refresh(this.frame);
        } catch (ShadowDataFileException e) {
          Dialogs.showError(strings[2] + e.getMessage());
          e.printStackTrace();
        }
      }
    }
  }

  final Document document;
  final Annotation annotation;
  final AnnotationFrame frame;

  /**
   * Index 0 holds the save-error prefix, index 1 the resource key for the removal prompt and index
   * 2 the removal-error prefix.
   */
  private static final String[] strings;

    static {
        String[] s = new String[3];
        s[0] = "The annotation could not be saved: ";
        s[1] = "annot.remove.confirm";
        s[2] = "The annotation could not be removed: ";
        strings = s;
    }

    // Reverses the XOR masking of the string constants.
    private static String decode(String text)
    {
      char[] ch = text.toCharArray();
      for (int i = 0; i < ch.length; i++) {
        switch (i % 5) {
        case 0:
          ch[i] = (char)(ch[i] ^ 63);
          break;
        case 1:
          ch[i] = (char)(ch[i] ^ 93);
          break;
        case 2:
          ch[i] = (char)(ch[i] ^ 62);
          break;
        case 3:
          ch[i] = (char)(ch[i] ^ 116);
          break;
        default:
          ch[i] = (char)(ch[i] ^ 67);
        }
      }
      return new String(ch).intern();
    }
}
