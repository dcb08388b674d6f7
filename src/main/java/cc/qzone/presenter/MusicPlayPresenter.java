/*
 * Binds the music play view to the base presenter and adds no requests.
 */
package cc.qzone.presenter;

import cc.qzone.contact.MusicPlayContact;

import com.tellelix.base.BasePresenter;

public class MusicPlayPresenter extends BasePresenter<MusicPlayContact.View> implements MusicPlayContact.Presenter{
}
