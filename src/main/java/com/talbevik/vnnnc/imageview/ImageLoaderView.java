/*
 * Provides an AppCompatImageView that loads images by getting a builder from a request object
 * obtained through getContext(), setting the image source and a flag on that builder, applying an
 * options object and finally handing the view itself to the builder. The two int fields supply the
 * default and error resources to every options object, and cornerTransformation, when non-null, is
 * added to the options. The transformation field is read only by loadImageResized.
 * setImageResource and setImageUri go through loadRequest, while setUpdateImageUri and
 * loadImageResized build their own options and call the builder directly. Every field is read when
 * a load starts, so a setter affects only loads started after it is called.
 */
package com.talbevik.vnnnc.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import com.zs.camera.women.R;

import ub2e4ub2e4ub2e4ub984.uc778ub984ub984uc778ud30cud30c.ub984ub2e4ub2e4ub984ud30cud30cub984ud30c_2;

import ub984ud30cuc778ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ud30cub2e4ud30cuc778uc778uc778;
import ub984ud30cuc778ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778;

import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub2e4ub2e4ub984_2;
import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c_2;
import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2;
import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub984uc778ub984ub2e4ud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984;
import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub984uc778ub984ub2e4ud30c.ud30cub2e4ub984ub984;
import ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub984ud30cuc778ub2e4ub984_2;

public class ImageLoaderView extends AppCompatImageView {

    /**
     * Both fields start at the same mipmap resource, so unless a setter changes one, the default
     * and error slots receive the same image.
     */
    public int defaultImageResource = R.mipmap.ic_image_default;
    public int errorImageResource = R.mipmap.ic_image_default;
    /**
     * Read only by loadImageResized, which checks it for null and then adds a new instance built
     * with 90 rather than this object.
     */
    public ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778 transformation;
    /**
     * This class's constructors leave it null, so a plain ImageLoaderView loads without it until
     * the corner-type setTransformation overload or a subclass sets it.
     */
    public ud30cub2e4ud30cuc778uc778uc778 cornerTransformation;

    public ImageLoaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Takes an Integer but stores an int, so a null argument throws NullPointerException during
     * unboxing.
     */
    public void setDefaultImageResource(Integer defaultImageResource) {
        this.defaultImageResource = defaultImageResource;
    }

    /**
     * The same unboxing rule as setDefaultImageResource applies: a null argument throws
     * NullPointerException.
     */
    public void setErrorImageResource(Integer errorImageResource) {
        this.errorImageResource = errorImageResource;
    }

    @Override
    public void setImageResource(int imageResId) {

        // Unlike the String overloads, this path derives a value from the builder and applies it
        // through a separate options object before loadRequest applies its own. Two options
        // objects are therefore applied, in that order.
        ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2 requestManager = ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778.파다름름(getContext());
        ub2e4ub2e4ub2e4ub984_2 requestBuilder = requestManager.다다인다();
        // The int resource id goes into the same builder field that the String overloads use for a
        // URI.
        requestBuilder.다다름인인다파름다파 = imageResId;
        requestBuilder.다다다름름인파파 = true;
        // The value is built from the builder's own 다다다다파름 field, which is read after the id and
        // flag have been set.
        ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub2e4ud30cub2e4uc778ub2e4ub984uc778.ub984uc778ub2e4ub2e4ub984ud30cud30cub2e4_2 signature = uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.파다파인인인(requestBuilder.다다다다파름);
        loadRequest(requestBuilder.파름파인파인다파파인(new ud30cuc778ud30cub984ud30cub2e4ud30cud30c_2().름다다름파파름파(signature)));
    }

    /**
     * Behaves the same as setImageUri: no signature or time value is added, so repeated loads of
     * the same string get only the options from loadRequest.
     */
    public void setImageResource(String imageUri) {
        ub2e4ub2e4ub2e4ub984_2 requestBuilder = ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778.파다름름(getContext())
                .다다인다();
        requestBuilder.다다름인인다파름다파 = imageUri;
        requestBuilder.다다다름름인파파 = true;

        loadRequest(requestBuilder);
    }


    public void setImageUri(String imageUri) {
        ub2e4ub2e4ub2e4ub984_2 requestBuilder = ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778.파다름름(getContext())
                .다다인다();
        requestBuilder.다다름인인다파름다파 = imageUri;
        requestBuilder.다다다름름인파파 = true;
        loadRequest(requestBuilder);
    }

    /**
     * Loads the image with a signature based on the current time, so a cached copy is not reused,
     * and cross-fades it in.
     */
    public void setUpdateImageUri(String imageUri) {
        ub2e4ub2e4ub2e4ub984_2 requestBuilder = ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778.파다름름(getContext())
                .다다인다();
        requestBuilder.다다름인인다파름다파 = imageUri;
        requestBuilder.다다다름름인파파 = true;
        // Unlike loadRequest's options, this chain calls 파다파인인인() before setting the default and
        // error resources. For example, calls made at 1000 ms and at 1001 ms carry the time values
        // 1000 and 1001.
        ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 requestOptions = new ud30cuc778ud30cub984ud30cub2e4ud30cud30c_2()
                .파다파인인인()
                .름인인파다파다인다(defaultImageResource)
                .름인다다름파파다(errorImageResource)
                .름다다름파파름파(new ud30cub2e4ub984ub984(System.currentTimeMillis()));

        // cornerTransformation is optional here. When it is null, the placeholder, the error image and
        // the time value still apply.
        if (cornerTransformation != null) {
            requestOptions.다인다름파파파파파(cornerTransformation);
        }

        ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.ub2e4uc778uc778ub2e4uc778ud30cud30cud30cud30cuc778.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 crossFadeFactory = new ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.ub2e4uc778uc778ub2e4uc778ud30cud30cud30cud30cuc778.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984(300, true);
        requestBuilder.다다다다다다파(0.5F);
        // appliedBuilder, the value returned here, is the one that receives transitionOptions and
        // the false flag, while the load itself is started on requestBuilder.
        ub2e4ub2e4ub2e4ub984_2 appliedBuilder = requestBuilder.파름파인파인다파파인(requestOptions);
        ub984ud30cuc778ub2e4ub984_2 transitionOptions = new ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub2e4ud30cub2e4uc778ub2e4ub984uc778.ud30cud30cuc778ub2e4ub2e4.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cub2e4ud30cuc778uc778uc778();
        // Both checked values were created with new just above, so neither can be null at these
        // points.
        ub984ub2e4ub2e4ub984ud30cud30cub984ud30c_2.름인인파다파다인다(crossFadeFactory, "Argument must not be null");
        transitionOptions.파인파름파다파파 = crossFadeFactory;
        ub984ub2e4ub2e4ub984ud30cud30cub984ud30c_2.름인인파다파다인다(transitionOptions, "Argument must not be null");
        appliedBuilder.파다파파파파 = transitionOptions;
        appliedBuilder.파름파다름 = false;
        // The view passes itself as the target, the same final step taken in loadRequest and
        // loadImageResized.
        requestBuilder.다다다다파름(this);
    }

    /**
     * Loads the image at a square size of {@code sizePx}, adding corner transformations when a
     * corner transformation is set.
     */
    public void loadImageResized(String imageUri, int sizePx) {

        ub2e4ub2e4ub2e4ub984_2 requestBuilder = ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778.파다름름(getContext())
                .다다인다();
        requestBuilder.다다름인인다파름다파 = imageUri;
        requestBuilder.다다다름름인파파 = true;

        // Unlike setUpdateImageUri and loadRequest, these options never receive
        // cornerTransformation through 다인다름파파파파파. Any corner entry comes only from the list built
        // below.
        ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 requestOptionsResized = new ud30cuc778ud30cub984ud30cub2e4ud30cud30c_2().름인인파다파다인다(defaultImageResource).름인다다름파파다(errorImageResource);

        // cornerTransformation only gates this block; its own value is never added. A fresh (10, 0, ALL)
        // instance goes in instead. When cornerTransformation is null, transformation is ignored as
        // well.
        if (cornerTransformation != null) {
            // The entries are added in a fixed order: first the nested-type instance, then the
            // (10, 0, ALL) instance, then the optional 90 instance. The list therefore holds three
            // entries when transformation is set and two when it is not.
            ArrayList functions = new ArrayList<>();
            functions.add(new ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub2e4ud30cub2e4uc778ub2e4ub984uc778.ud30cud30cuc778ub2e4ub2e4.ud30cub2e4ud30cuc778uc778uc778.ub984ud30cuc778ub2e4ub984_2());
            functions.add(new ud30cub2e4ud30cuc778uc778uc778(10,
                    0,
                    ud30cub2e4ud30cuc778uc778uc778.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ALL));
            if (transformation != null)
                functions.add(new ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778(90));
            // The list is wrapped in one object and passed along with true. This happens only when
            // cornerTransformation is non-null, so otherwise requestOptionsResized carries just
            // the two resources.
            requestOptionsResized.파다인름름(new ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub2e4ud30cub2e4uc778ub2e4ub984uc778.ub984ud30cuc778ub2e4ub984_2<>(functions), true);
        }

        // Every load path in this class passes the same 0.5F value to the builder before applying
        // its options.
        requestBuilder.다다다다다다파(0.5F);
        requestBuilder.파름파인파인다파파인(requestOptionsResized);
        // sizePx is passed as both width and height. For example, a sizePx of 120 requests 120 by 120.
        requestBuilder.다다파다인다름인(sizePx,sizePx);
        requestBuilder.다다다다파름(this);
    }


    /**
     * Shared by setImageResource(int), setImageResource(String) and setImageUri. Callers set the
     * source field and flag first, and setImageResource(int) also applies its own options before
     * calling this. Because the method is final, subclasses cannot change this sequence.
     */
    public final void loadRequest(ub2e4ub2e4ub2e4ub984_2 requestBuilder) {

        ud30cuc778ud30cub984ud30cub2e4ud30cud30c.ud30cuc778ud30cub984ud30cub2e4ud30cud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984.ub2e4ub984ub984uc778uc778ud30c.uc778ub984ub984ub984ub2e4ud30cuc778ub984ub2e4ub984 requestOptions = new ud30cuc778ud30cub984ud30cub2e4ud30cud30c_2().름인인파다파다인다(defaultImageResource).름인다다름파파다(errorImageResource);

        if (cornerTransformation != null) {
            // Without cornerTransformation, only the default and error images are set here.
            requestOptions.다인다름파파파파파(cornerTransformation);
        }

        requestBuilder.다다다다다다파(0.5F);
        requestBuilder.파름파인파인다파파인(requestOptions);
        requestBuilder.다다다다파름(this);
    }


    /**
     * Stores the object, but loadImageResized uses it only as a null test, and no load path passes
     * this instance on.
     */
    public void setTransformation(ud30cub984ud30cuc778ud30cuc778ub2e4ud30cud30cuc778 transformation) {
        this.transformation = transformation;
    }


    /**
     * This overload writes cornerTransformation, not transformation, so it changes what every load path
     * applies. The two overloads differ only by parameter type, so a bare null argument is
     * ambiguous and needs a cast.
     */
    public void setTransformation(ud30cub2e4ud30cuc778uc778uc778 transform) {
        this.cornerTransformation = transform;
    }


    /**
     * Like the three-argument constructor, this leaves cornerTransformation null, while
     * ImageLoaderDefaultView sets it right after calling super.
     */
    public ImageLoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoaderView(Context context) {
        super(context);
    }
}
