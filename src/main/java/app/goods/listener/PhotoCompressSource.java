/*
 * When an RxJava observer subscribes, copies sourceFile to targetFile with FileUtils.copyFile and
 * emits the copy's Boolean result as the onNext value. The activity reference is held but not
 * read.
 */
package app.goods.listener;

import com.peltemex.ds.mine.goods.PreGoodsActivity;

import app.session.util.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class PhotoCompressSource implements ObservableOnSubscribe<Boolean> {

    public final PreGoodsActivity activity;
    public final File             sourceFile;
    public final File             targetFile;

    public PhotoCompressSource(PreGoodsActivity activity, File sourceFile, File targetFile) {
        this.activity = activity;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
        observableEmitter.onNext(FileUtils.copyFile(sourceFile, targetFile));
    }
}
