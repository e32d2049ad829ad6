package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.material.color.MaterialColors;

/**
 * Accomplish the edge-to-edge (E2E) with the system bars (status bar e navigation bar).
 */
public abstract class SystemBars {

	/**
	 * Define as cores das barras do Sistema para a acomodação do Edge-to-Edge (E2E).
	 * <p>
	 * Define também, as cores dos textos, nos estilos escuro ( {@literal dark style}, preto)
	 * e claro ( {@literal light style}, branco) das barras do Sistema.
	 * <p>
	 * Define também o {@code WindowCompat.decorFitsSystemWindows} como {@code false}, para
	 * transparência das barras do Sistema, com o conteúdo da tela se estendendo por
	 * toda a área, as barras do sistema de status ({@literal status bar}) no topo, e a navigação
	 * ({@literal navigation bar}) na parte inferior.
	 *
	 * @param window corresponde a jenala que contém as barras do sistema.
	 */
	public static void setupSystemBarColors(Window window) {
		// Read once and used for both bars; the fallback of black applies when the theme has no
		// colorBackground.
		final int topAppBarColor    = MaterialColors.getColor(window.getContext(), android.R.attr.colorBackground, Color.BLACK);
		// Must run before the bar colors and appearance are set, so content draws behind the
		// transparent bars.
		WindowCompat.setDecorFitsSystemWindows(window, false);
		final int statusBarScrim     = getStatusBarScrim(window.getContext());
		final int navigationBarScrim = getNavigationBarScrim(window.getContext());
		window.setStatusBarColor(statusBarScrim);
		window.setNavigationBarColor(navigationBarScrim);
		// With a transparent scrim the icon tint follows the background; e.g. a white background
		// gives dark icons.
		boolean lightStatusBars = shouldUseLightScrim(statusBarScrim,     MaterialColors.isColorLight(topAppBarColor));
		boolean lightNavBars    = shouldUseLightScrim(navigationBarScrim, MaterialColors.isColorLight(topAppBarColor));
		setLightStatusBars(window, lightStatusBars);
		setLightNavigationBars(window, lightNavBars);
	}

	/**
	 * Redefine a <em>windows</em> para acomodar o edge-to-edge (E2E), aplicando prévia definição
	 * de preenchimentos iniciais estáveis  sobre os elementos gráficos essenciais da janela.
	 *
	 * @param window corresponde a jenala que contém as barras do sistema.
	 */
	public static void applyEdgeToEdge(Window window) {
		// Colors are applied first, then the listener that pads the decor view on every insets
		// dispatch.
		setupSystemBarColors(window);
		ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(), (view, insets) ->
			applyStableInsetPadding(view, insets)
		);
	}

	/**
	 * <blockquote>
	 *    Get the {@code @ColorInt} color of the system navigation bar scrim.
	 *    <p>
	 *    For SDK > 26, it returns {@code Color.TRANSPARENT} (0).
	 *    <p>
	 *    For SDK < 27, it returns the theme's {@code android:navigationBarColor}
	 *    with an added 50% alpha value.
	 * </blockquote>
	 * @return {@code @ColorInt} color.
	 */
	public static int getNavigationBarScrim(Context context) {
		// Below O_MR1 (API 27) the navigation bar gets the theme color at alpha 0x80, i.e. 128 of
		// 255, about 50%.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
			return ColorUtils.setAlphaComponent(
				MaterialColors.getColor(context, android.R.attr.navigationBarColor, Color.BLACK), 0x80);
		} else {
			return Color.TRANSPARENT;
		}
	}

	/**
	 * <blockquote>
	 *    Get the {@code @ColorInt} color of the system status bar scrim.
	 *    <p>
	 *    For SDK > 22, it returns {@code Color.TRANSPARENT} (0).
	 *    <p>
	 *    For SDK < 23, returns the theme's {@code android:statusBarColor}
	 *    with an added 50% alpha value.
	 * </blockquote>
	 * @return {@code @ColorInt} color.
	 */
	public static int getStatusBarScrim(Context context) {
		// Below M (API 23) the status bar gets the theme color at alpha 0x80.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return ColorUtils.setAlphaComponent(
				MaterialColors.getColor(context, android.R.attr.statusBarColor, Color.BLACK), 0x80);
		} else {
			return Color.TRANSPARENT;
		}
	}

	/**
	 * <blockquote>
	 *    Get the {@code Boolean} that indicates whether the system bar ({@literal status/navigation bar})
	 *    should use dark icons: when its color is light, or when it is transparent over a light
	 *    background.
	 * </blockquote>
	 *
	 * @param barScrimColor        the color of the system bar.
	 * @param backgroundLightColor indicates that the color of the background is light.
	 * @return {@code Boolean} indicate.
	 */
	public static boolean shouldUseLightScrim(int barScrimColor, boolean backgroundLightColor) {
        // A translucent scrim below API 23 or 27 is not TRANSPARENT, so only its own lightness
        // decides.
        return MaterialColors.isColorLight(barScrimColor)
			|| ( barScrimColor == Color.TRANSPARENT && backgroundLightColor );
	}

	/**
	 * Applies the left and right system bar insets as horizontal padding of the view.
	 */
	public static WindowInsetsCompat applyStableInsetPadding(
			View view,
			WindowInsetsCompat insetsCompat
	) {
		int left =insetsCompat.getStableInsetLeft();
		int right=insetsCompat.getStableInsetRight();
		// On API 30 and later the current system bar insets replace the stable ones.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
			left =insetsCompat.getInsets(WindowInsets.Type.systemBars()).left;
			right=insetsCompat.getInsets(WindowInsets.Type.systemBars()).right;
		}
        // Top and bottom padding are always zero; vertical insets are left for the content to
        // handle.
        view.setPadding(left, 0, right, 0);
        // The insets are returned unconsumed, so child views still receive them.
        return insetsCompat;
    }

	/**
	 * <blockquote>
	 *    Define the appearance of the system navigation bar, tinting the icons and/or the text,
	 *    with dark or light color.
	 * </blockquote>
	 * @param lightNavigationBars the taste of icons and texts.<ul>
	 *     <li><code>lightNavigationBars = false</code></li>
	 *     Tint with white icons and text.
	 *     <li><code>lightNavigationBars = true</code></li>
	 *     Tint with dark icons and text.
	 * </ul>
	 */
	public static void setLightNavigationBars(Window window, boolean lightNavigationBars) {
		WindowInsetsControllerCompat windowInsetsControllerCompat =
			WindowCompat.getInsetsController(window, window.getDecorView());
		windowInsetsControllerCompat.setAppearanceLightNavigationBars(lightNavigationBars);
	}

	/**
	 * <blockquote>
	 *    Define the appearance of the system status bar, tinting the icons and/or the text,
	 *    with dark or light color.
	 * </blockquote>
	 * @param lightStatusBars the taste of icons and texts.<ul>
	 *     <li><code>lightStatusBars = false</code></li>
	 *     Tint with white icons and text.
	 *     <li><code>lightStatusBars = true</code></li>
	 *     Tint with dark icons and text.
	 * </ul>
	 */
	public static void setLightStatusBars(Window window, boolean lightStatusBars) {
		WindowInsetsControllerCompat windowInsetsControllerCompat =
			WindowCompat.getInsetsController(window, window.getDecorView());
		windowInsetsControllerCompat.setAppearanceLightStatusBars(lightStatusBars);
	}

}
