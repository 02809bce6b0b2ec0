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
  AnnotationAction(AnnotationFrame paramAnnotationFrame, String paramString, Document paramDocument, Annotation paramAnnotation)
  {
    super(paramString);
    this.frame = paramAnnotationFrame;
    this.parent = paramDocument;
    this.annotation = paramAnnotation;
  }
  public void actionPerformed(ActionEvent evt) {
    AnnotationDialog.show(this.parent, this.annotation);
    int i = AnnotationDialog.result;
    if (i == 1) {
      long l = AnnotationDialog.getAnnotationId();
      AnnotationsUtils.setAnnotation(AnnotationDialog.getSelectedIconName(), AnnotationDialog.getNote(), this.parent.getTask().getUniqueID().intValue(), l);
      try {
        ShadowDataFileManager.getInstance().save();
        AnnotationFrame.refresh(this.frame);
      } catch (ShadowDataFileException e) {
        Dialogs.showError(strings[0] + e.getMessage());
        e.printStackTrace();
      }
      if (!AnnotationFrame.flowFlag) {
        return;
      }
    }
    if (AnnotationDialog.result == 3) {
      String str1 = ResourceStrings.getString(strings[1]);
      if (AppConfig.confirm(str1, str1)) {
        long l = AnnotationDialog.getAnnotationId();
        AnnotationsUtils.removeAnnotation(this.parent.getTask()
          .getUniqueID(), l);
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

  final Document parent;
  final Annotation annotation;
  final AnnotationFrame frame;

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
