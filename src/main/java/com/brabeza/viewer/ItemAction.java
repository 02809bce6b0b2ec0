/*
 * Action bound to one item index. When fired, it selects that item, reopens the owner's filter
 * page on a new Document built from the current document id and the page's content, passes the
 * page to the filter owner, and then refreshes the frame.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ItemAction extends AbstractAction {
   final ItemSelector selector;
   final int index;
   final AnnotationFrame owner;

   ItemAction(AnnotationFrame frame, String name, ItemSelector itemSelector, int itemIndex) {
      super(name);
      this.owner = frame;
      this.selector = itemSelector;
      this.index = itemIndex;
   }

   public void actionPerformed(ActionEvent event) {
      this.selector.select(this.index);
      this.owner.filterPage.open(new Document(AnnotationFrame.getCurrent(this.owner).getDocumentId(), this.owner.filterPage.getContent()));
      this.owner.filterOwner.update(false, this.owner.filterPage);
      AnnotationFrame.refresh(this.owner);
   }
}
